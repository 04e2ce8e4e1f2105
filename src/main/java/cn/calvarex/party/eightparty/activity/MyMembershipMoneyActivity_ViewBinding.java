/*
 * Connects MyMembershipMoneyActivity's annotated fields to views in its layout, sends taps on the
 * back button to onClick, and undoes both in unbind. The one-argument constructor searches the
 * activity window's decor view, so it must run after setContentView. Each required lookup throws
 * when the id is missing or the view has another type, and the quoted text names the field or
 * method in that error.
 */
package cn.calvarex.party.eightparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

import com.andview.refreshview.XRefreshView;

public class MyMembershipMoneyActivity_ViewBinding implements Unbinder {
  private MyMembershipMoneyActivity target;

  private View topbarLeftImgView;

  @UiThread
  public MyMembershipMoneyActivity_ViewBinding(MyMembershipMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMembershipMoneyActivity_ViewBinding(final MyMembershipMoneyActivity target,
      View source) {
    this.target = target;

    View view;
    // The back button is also kept in topbarLeftImgView, so unbind can still detach its listener
    // after the activity field is cleared.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'onClick'");
    target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    topbarLeftImgView = view;
    // ButterKnife's debouncing listener ignores taps that follow too quickly before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rlMembershipMoney = Utils.findRequiredViewAsType(source, R.id.rl_membership_money, "field 'rlMembershipMoney'", RecyclerView.class);
    target.xrefreshView = Utils.findRequiredViewAsType(source, R.id.x_refresh, "field 'xrefreshView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMembershipMoneyActivity target = this.target;
    // unbind works once; a second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbarLeftImg = null;
    target.title = null;
    target.rlMembershipMoney = null;
    target.xrefreshView = null;

    // Removing the listener stops the anonymous class from keeping the activity reachable through
    // the view.
    topbarLeftImgView.setOnClickListener(null);
    topbarLeftImgView = null;
  }
}
