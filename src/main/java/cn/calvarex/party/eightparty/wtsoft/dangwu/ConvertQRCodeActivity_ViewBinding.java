/*
 * Wires ConvertQRCodeActivity's views and click handler in the Butter Knife style. The constructor
 * looks up the title, back button and QR image inside a source view and stores them in the
 * activity's fields. It also routes back-button clicks to back. unbind clears those fields and the
 * listener, and it may run only once per binding.
 */
package cn.calvarex.party.eightparty.wtsoft.dangwu;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class ConvertQRCodeActivity_ViewBinding implements Unbinder {
    private ConvertQRCodeActivity target;

    private View topbarLeftImgView;

    public ConvertQRCodeActivity_ViewBinding(ConvertQRCodeActivity target) {
        // With only the activity given, the window's decor view is the search root, so every id in
        // the inflated layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ConvertQRCodeActivity_ViewBinding(final ConvertQRCodeActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // This one view fills the topbarLeftImg field and also carries the click listener, so it
        // is kept in topbarLeftImgView for unbind to detach.
        view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'back'");
        target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
        topbarLeftImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
        target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        ConvertQRCodeActivity target = this.target;
        // A second unbind call fails here, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.topbarLeftImg = null;
        target.qrCodeIv = null;

        // Removing the listener drops the anonymous listener's hold on the activity.
        topbarLeftImgView.setOnClickListener(null);
        topbarLeftImgView = null;

    }
}
