/*
 * Connects ChangePasswordActivity's annotated fields to the views in its layout and sends clicks
 * on five views to its onClick method. The constructor looks up each view by resource id and
 * assigns the typed field. For each clickable view it also keeps the view in a field, so unbind
 * can remove the listener later. unbind clears the activity's view fields and every listener it
 * set, and may be called only once.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View view2131296357;

  private View view2131296765;

  private View view2131296361;

  private View view2131296362;

  private View view2131296363;

  /**
   * Uses the window's decor view as the root, so every id must be found somewhere in the
   * activity's content.
   */
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // The required-view helpers throw when an id is missing or the view has a different type. The
    // quoted text names the field or method in that error.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
    target.topLeftImage = Utils.castView(view, R.id.topbar_left_img, "field 'topLeftImage'", ImageButton.class);
    view2131296765 = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. Because this applies across all such listeners,
    // near-simultaneous taps on bound views produce a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.change_password_password, "field 'passwordEdit'", EditText.class);
    target.newPasswordEdit = Utils.findRequiredViewAsType(source, R.id.change_password_new_password, "field 'newPasswordEdit'", EditText.class);
    target.newPasswordConfirmEdit = Utils.findRequiredViewAsType(source, R.id.change_password_new_password_confirm, "field 'newPasswordConfirmEdit'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.checkBoxOriginal, "field 'checkBoxOriginal' and method 'onClick'");
    target.checkBoxOriginal = Utils.castView(view, R.id.checkBoxOriginal, "field 'checkBoxOriginal'", CheckBox.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The change button has no field in the activity, so only its listener is bound and kept.
    view = Utils.findRequiredView(source, R.id.change_password_change, "method 'onClick'");
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the views and the activity,
    // so neither holds the other after unbinding.
    target.titleText = null;
    target.topLeftImage = null;
    target.passwordEdit = null;
    target.newPasswordEdit = null;
    target.newPasswordConfirmEdit = null;
    target.checkBox = null;
    target.checkBoxNex = null;
    target.checkBoxOriginal = null;

    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
  }
}
