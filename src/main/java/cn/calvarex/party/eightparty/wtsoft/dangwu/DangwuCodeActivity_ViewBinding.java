/*
 * Wires DangwuCodeActivity's code input and three clickable views in the Butter Knife style. The
 * code-entry field and the get-code text are stored in the activity. Clicks on the get-code text,
 * the back button and the confirm button call getCode, back and confirm. unbind clears the two
 * fields and all three listeners, and it may run only once.
 */
package cn.calvarex.party.eightparty.wtsoft.dangwu;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class DangwuCodeActivity_ViewBinding implements Unbinder {
    private DangwuCodeActivity target;

    /**
     * Kept only so unbind can detach the listeners; the back and confirm views are not stored in
     * the activity.
     */
    private View getCodeView;
    private View topbarLeftImgView;
    private View confirmView;

    public DangwuCodeActivity_ViewBinding(DangwuCodeActivity target) {
        // The window's decor view is the search root when no source view is passed.
        this(target, target.getWindow().getDecorView());
    }

    public DangwuCodeActivity_ViewBinding(final DangwuCodeActivity target, View source) {
        this.target = target;

        View view;
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'getCode'");
        target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode(p0);
            }
        });
        // A click listener goes on this view, but no activity field is filled from it.
        view = Utils.findRequiredView(source, R.id.topbar_left_img, "method 'back'");
        topbarLeftImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'confirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DangwuCodeActivity target = this.target;
        // target being null means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.codeEt = null;
        target.getCodeTv = null;

        // Each listener references the activity through target, so detaching all three lets the
        // views outlive it without holding it.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        topbarLeftImgView.setOnClickListener(null);
        topbarLeftImgView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

    }
}
