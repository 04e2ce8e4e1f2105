/*
 * Looks up MyBookMoneyActivity's five view fields in its layout and wires the back image to
 * onViewClicked. On unbind it clears the fields and removes that click listener. Unbinding twice
 * throws IllegalStateException, because the target is dropped on the first call.
 */
package cn.calvarex.party.eightparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class MyBookMoneyActivity_ViewBinding implements Unbinder {
  private MyBookMoneyActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View view2131296765;

  @UiThread
  public MyBookMoneyActivity_ViewBinding(MyBookMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBookMoneyActivity_ViewBinding(final MyBookMoneyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'onViewClicked'");
    // findRequiredView throws if the id is absent, and castView checks that the found view is an
    // ImageView.
    target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageView.class);
    view2131296765 = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tutorLl = Utils.findRequiredViewAsType(source, R.id.tutor_ll, "field 'tutorLl'", RelativeLayout.class);
    target.tutorDialog = Utils.findRequiredViewAsType(source, R.id.tutor_dialog, "field 'tutorDialog'", TextView.class);
    target.tvMybookmoney = Utils.findRequiredViewAsType(source, R.id.tv_mybookmoney, "field 'tvMybookmoney'", TextView.class);
    target.rlMybookmoney = Utils.findRequiredViewAsType(source, R.id.rl_mybookmoney, "field 'rlMybookmoney'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBookMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbarLeftImg = null;
    target.tutorLl = null;
    target.tutorDialog = null;
    target.tvMybookmoney = null;
    target.rlMybookmoney = null;

    // The listener is removed before the reference is dropped, so the view no longer reaches the
    // activity through it.
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
  }
}
