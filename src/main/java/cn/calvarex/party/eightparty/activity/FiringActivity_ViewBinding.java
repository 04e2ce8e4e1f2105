/*
 * Binds FiringActivity's iv_bg field to the R.id.iv_bg ImageView, searching under the window's
 * decor view unless a root view is passed. The field must not be private, because this class
 * assigns it directly.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class FiringActivity_ViewBinding implements Unbinder {
  private FiringActivity target;

  public FiringActivity_ViewBinding(FiringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FiringActivity_ViewBinding(FiringActivity target, View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  /**
   * Clears the field; a second call throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    FiringActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
  }
}
