/*
 * Wires ForgotPasswordActivity to its layout. The second constructor looks up each required view
 * by id, casts it to the field's type and stores it in the activity. Five views get a debouncing
 * listener that calls the activity's onClick with the clicked view, so onClick must tell them
 * apart by the view. unbind nulls every field, removes the five listeners and clears the target; a
 * second call throws IllegalStateException.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

/**
 * Binds ForgotPasswordActivity's view fields and sends clicks on the back image, the get-code
 * button, the submit button and the two show-password boxes to onClick.
 */
public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null target marks the binding as already released.
   */
  private ForgotPasswordActivity target;

  /**
   * This and the next four fields each hold a view that got a click listener, so unbind can remove
   * it. They are separate from the activity's own fields.
   */
  private View view2131296765;

  private View view2131296484;

  private View view2131296488;

  private View view2131296361;

  private View view2131296362;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Searches from the window's decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view is of another
    // type, rather than leaving the field null.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
    // The plain view keeps the listener, while the field receives the view cast to ImageButton.
    target.topLeftImage = Utils.castView(view, R.id.topbar_left_img, "field 'topLeftImage'", ImageButton.class);
    view2131296765 = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.forgot_password_username, "field 'userNameEdit'", EditText.class);
    target.telNumEdit = Utils.findRequiredViewAsType(source, R.id.forgot_password_tel, "field 'telNumEdit'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'onClick'");
    target.checkBox = Utils.castView(view, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkBoxNex, "field 'checkBoxNex' and method 'onClick'");
    target.checkBoxNex = Utils.castView(view, R.id.checkBoxNex, "field 'checkBoxNex'", CheckBox.class);
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button has no field in the activity; it is bound only for its click.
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
    ForgotPasswordActivity target = this.target;
    // Unbinding twice fails at once instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeftImage = null;
    target.userNameEdit = null;
    target.telNumEdit = null;
    target.passwordEdit = null;
    target.passwordConfirmEdit = null;
    target.identifyEdit = null;
    target.getIdentifyButton = null;
    target.checkBox = null;
    target.checkBoxNex = null;

    // Removing the listeners drops the views' links back to the activity through the anonymous
    // listeners.
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
  }
}
