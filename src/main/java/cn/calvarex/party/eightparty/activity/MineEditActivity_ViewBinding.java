/*
 * Sets MineEditActivity's debugLl field to the llConfirmNumView container of its layout on
 * construction, and clears the field on unbind. After the first unbind, a second unbind throws
 * IllegalStateException.
 */
package cn.calvarex.party.eightparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class MineEditActivity_ViewBinding implements Unbinder {
  private MineEditActivity target;

  @UiThread
  public MineEditActivity_ViewBinding(MineEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineEditActivity_ViewBinding(MineEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a LinearLayout.
    target.debugLl = Utils.findRequiredViewAsType(source, R.id.llConfirmNumView, "field 'debugLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.debugLl = null;
  }
}
