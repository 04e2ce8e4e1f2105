/*
 * The one-argument constructor binds against the window's decor view, so it must run after
 * setContentView. unbind clears the fields, detaches the listener and throws if it is called
 * again.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

/**
 * Looks up titleText, topLeftImage and tvResult, and wires the back button to OnClick.
 */
public class PartyResultActivity_ViewBinding implements Unbinder {
    private PartyResultActivity target;

    /**
     * Held so unbind can remove the listener from the same view it was set on.
     */
    private View topbarLeftImgView;

    public PartyResultActivity_ViewBinding(PartyResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PartyResultActivity_ViewBinding(final PartyResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description names the field in that
        // error.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'OnClick'");
        // No cast is needed because topLeftImage is declared as a plain View.
        target.topLeftImage = view;
        topbarLeftImgView = view;
        // Debouncing ignores a tap that arrives before the previous one has been handled, so a
        // double tap cannot call OnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    }

    @Override
    public void unbind() {
        PartyResultActivity target = this.target;
        // A second unbind throws rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.topLeftImage = null;
        target.tvResult = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        topbarLeftImgView.setOnClickListener(null);
        topbarLeftImgView = null;
    }
}
