/*
 * Binds the view with id llConfirmNumView to MineCheckInfoActivity's debugLl field and clears it
 * on unbind; a second unbind throws because target is already null.
 */
package cn.calvarex.party.eightparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class MineCheckInfoActivity_ViewBinding implements Unbinder {
  private MineCheckInfoActivity target;

  @UiThread
  public MineCheckInfoActivity_ViewBinding(MineCheckInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCheckInfoActivity_ViewBinding(MineCheckInfoActivity target, View source) {
    this.target = target;

    // The lookup throws when the layout set by setCustomLayout lacks this id, so ButterKnife.bind
    // must run after that call.
    target.debugLl = Utils.findRequiredViewAsType(source, R.id.llConfirmNumView, "field 'debugLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCheckInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.debugLl = null;
  }
}
