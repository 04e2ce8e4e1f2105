/*
 * Connects VoteActivity's public view fields to views in its layout and sends clicks on the back
 * image and the submit button to the activity's onClick. The constructor looks up every view and
 * stores the two clickable ones. unbind clears the fields and removes those listeners. The
 * one-argument constructor searches the activity window's decor view, so it needs the layout to be
 * set first.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class VoteActivity_ViewBinding implements Unbinder {
    private VoteActivity target;

    /**
     * Views given a click listener, kept so unbind can remove each listener again.
     */
    private View view2131296765;
    private View view2131296848;

    public VoteActivity_ViewBinding(VoteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VoteActivity_ViewBinding(final VoteActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has another
        // type; the quoted text names the field in that error.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
        target.topLeftImage = Utils.castView(view, R.id.topbar_left_img, "field 'topLeftImage'", ImageButton.class);
        view2131296765 = view;
        // Clicks are debounced, then passed to onClick, where the view id selects between closing
        // the screen and submitting.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.voteTitleText = Utils.findRequiredViewAsType(source, R.id.vote_title, "field 'voteTitleText'", TextView.class);
        // Both option containers are required here, although VoteActivity shows only one of them
        // for a given topic.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.vote_radio_group, "field 'radioGroup'", RadioGroup.class);
        target.checkGroup = Utils.findRequiredViewAsType(source, R.id.vote_check_group, "field 'checkGroup'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.vote_submit, "field 'submitButton' and method 'onClick'");
        target.submitButton = Utils.castView(view, R.id.vote_submit, "field 'submitButton'", Button.class);
        view2131296848 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VoteActivity target = this.target;
        // Clearing the same binding twice throws, because target is set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.topLeftImage = null;
        target.voteTitleText = null;
        target.radioGroup = null;
        target.checkGroup = null;
        target.submitButton = null;

        // Removing the listeners drops the handlers that reference the activity.
        view2131296765.setOnClickListener(null);
        view2131296765 = null;
        view2131296848.setOnClickListener(null);
        view2131296848 = null;
    }
}
