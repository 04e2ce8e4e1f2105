/*
 * Connects VoteListActivity's title, back image and list view fields to views in its layout and
 * sends back-image clicks to the activity's onClick. The back image is the only stored clickable
 * view, and unbind clears the fields and removes its listener. The one-argument constructor
 * searches the window's decor view, so the layout must be set first.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class VoteListActivity_ViewBinding implements Unbinder {
    private VoteListActivity target;

    /**
     * The back image, kept so unbind can remove its click listener.
     */
    private View view2131296765;

    public VoteListActivity_ViewBinding(VoteListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VoteListActivity_ViewBinding(final VoteListActivity target, View source) {
        this.target = target;

        View view;
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
        // The back image is both stored in a field and given a click handler, so it is fetched
        // once and then cast.
        view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
        target.topLeftImage = Utils.castView(view, R.id.topbar_left_img, "field 'topLeftImage'", ImageButton.class);
        view2131296765 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The list view is only looked up and receives no click handler here.
        target.voteListView = Utils.findRequiredViewAsType(source, R.id.vote_list_listview, "field 'voteListView'", ListView.class);
    }

    @Override
    public void unbind() {
        VoteListActivity target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.topLeftImage = null;
        target.voteListView = null;

        // Removing the listener drops the handler that references the activity.
        view2131296765.setOnClickListener(null);
        view2131296765 = null;
    }
}
