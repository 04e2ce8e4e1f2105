/*
 * Connects UpdatePasswordActivity's public view fields to views in its layout and sends clicks on
 * the back image, the code button and the submit button to the activity's single onClick method.
 * The constructor looks up every view and stores the three clickable ones. unbind clears the
 * activity's fields and removes those click listeners. The one-argument constructor searches the
 * activity window's decor view, so the layout must already be set when it runs.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
    private UpdatePasswordActivity target;

    /**
     * Views that received a click listener, kept so unbind can remove each listener again.
     */
    private View view2131296765;
    private View view2131296484;
    private View view2131296488;

    public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
        // Uses the window's decor view as the search root, which only holds the screen's views
        // after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, and its error message contains the quoted description.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
        // This view is both stored in a field and given a click handler, so it is fetched once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
        target.topLeftImage = Utils.castView(view, R.id.topbar_left_img, "field 'topLeftImage'", ImageButton.class);
        view2131296765 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks before passing the view to
        // onClick, where the view id selects the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.telNumEdit = Utils.findRequiredViewAsType(source, R.id.forgot_password_tel_num, "field 'telNumEdit'", EditText.class);
        target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.forgot_password_username, "field 'userNameEdit'", EditText.class);
        target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.forgot_password_password, "field 'passwordEdit'", EditText.class);
        target.passwordConfirmEdit = Utils.findRequiredViewAsType(source, R.id.forgot_password_password_confirm, "field 'passwordConfirmEdit'", EditText.class);
        target.identifyEdit = Utils.findRequiredViewAsType(source, R.id.forgot_password_identify, "field 'identifyEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.forgot_password_get_identify, "field 'getIdentifyButton' and method 'onClick'");
        target.getIdentifyButton = Utils.castView(view, R.id.forgot_password_get_identify, "field 'getIdentifyButton'", Button.class);
        view2131296484 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The submit button is only wired for clicks and is not stored in any activity field.
        view = Utils.findRequiredView(source, R.id.forgot_password_submit, "method 'onClick'");
        view2131296488 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePasswordActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.topLeftImage = null;
        target.telNumEdit = null;
        target.userNameEdit = null;
        target.passwordEdit = null;
        target.passwordConfirmEdit = null;
        target.identifyEdit = null;
        target.getIdentifyButton = null;

        // Removing the listeners drops the anonymous handlers, which hold a reference to the
        // activity.
        view2131296765.setOnClickListener(null);
        view2131296765 = null;
        view2131296484.setOnClickListener(null);
        view2131296484 = null;
        view2131296488.setOnClickListener(null);
        view2131296488 = null;
    }
}
