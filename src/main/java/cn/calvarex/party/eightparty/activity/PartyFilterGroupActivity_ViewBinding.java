/*
 * Looks up the views of PartyFilterGroupActivity under a root view, stores them in the activity's
 * fields and sends back-button taps to onViewClicked; unbind undoes all of this. The one-argument
 * constructor uses the window's decor view as the root, so it only finds views after
 * setContentView has run.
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

public class PartyFilterGroupActivity_ViewBinding implements Unbinder {
    private PartyFilterGroupActivity target;

    /**
     * Kept so unbind can detach the click listener from the same back-button view.
     */
    private View view2131296765;

    public PartyFilterGroupActivity_ViewBinding(PartyFilterGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PartyFilterGroupActivity_ViewBinding(final PartyFilterGroupActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is missing from the layout, and the quoted field
        // name appears in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.topBarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topBarRightImg'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'onViewClicked'");
        target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
        view2131296765 = view;
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // handled, so one double tap cannot call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lvMain = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'lvMain'", ListView.class);
    }

    @Override
    public void unbind() {
        PartyFilterGroupActivity target = this.target;
        // A second unbind fails at once instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.topBarRightImg = null;
        target.topbarLeftImg = null;
        target.lvMain = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view2131296765.setOnClickListener(null);
        view2131296765 = null;
    }
}
