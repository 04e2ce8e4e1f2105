package cn.calvarex.party.eightparty.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

/**
 * Only wires the back button to OnClick. No fields are assigned here, so this binding never sets
 * titleText, topLeftImage or tvResult.
 */
public class PartyResultActivity_ViewBinding implements Unbinder {
    private PartyResultActivity target;

    private View topbarLeftImgView;

    public PartyResultActivity_ViewBinding(PartyResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PartyResultActivity_ViewBinding(final PartyResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description names the method in that
        // error.
        view = Utils.findRequiredView(source, R.id.topbar_left_img, "method 'OnClick'");
        topbarLeftImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PartyResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Clearing the listener drops the anonymous listener's hold on the activity.
        topbarLeftImgView.setOnClickListener(null);
        topbarLeftImgView = null;
    }
}
