/*
 * Binds LoginFragment's views from the inflated layout, routes clicks on the forgot-password and
 * login views to its onClick, and undoes all of this in unbind. findRequiredView throws if any of
 * the five listed IDs is missing from the layout, so binding fails unless all five are present.
 */
package cn.calvarex.party.eightparty.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Click targets are kept so that unbind can remove their listeners.
   */
  private View view2131296484;

  private View view2131296481;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'usernameEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'passwordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_forgot_password, "field 'forgotPasswdText' and method 'onClick'");
    target.forgotPasswdText = Utils.castView(view, R.id.login_forgot_password, "field 'forgotPasswdText'", TextView.class);
    view2131296484 = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.statusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'statusBarHeight'");
    view = Utils.findRequiredView(source, R.id.login_login, "method 'onClick'");
    view2131296481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // The target is cleared first, so a second call fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameEdit = null;
    target.passwordEdit = null;
    target.forgotPasswdText = null;
    target.statusBarHeight = null;

    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296481.setOnClickListener(null);
    view2131296481 = null;
  }
}
