/*
 * Binds MainNewsFragment's six views from its layout and sends clicks on the top bar's right image
 * to onClick; unbind nulls those fields and removes the listener. A missing ID makes
 * findRequiredView throw during binding, and a second unbind throws IllegalStateException.
 */
package cn.calvarex.party.eightparty.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class MainNewsFragment_ViewBinding implements Unbinder {
  private MainNewsFragment target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View view2131297756;

  public MainNewsFragment_ViewBinding(final MainNewsFragment target, View source) {
    this.target = target;

    View view;
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_right_img, "field 'mTopbarRightImg' and method 'onClick'");
    target.mTopbarRightImg = Utils.castView(view, R.id.topbar_right_img, "field 'mTopbarRightImg'", ImageButton.class);
    view2131297756 = view;
    // Debounced: extra clicks arriving in quick succession are dropped before onClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mVpCoupon = Utils.findRequiredViewAsType(source, R.id.vp_coupon, "field 'mVpCoupon'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainNewsFragment target = this.target;
    // The target is nulled before the fields are cleared, so repeated unbinding fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.mTitle = null;
    target.mTopbarRightImg = null;
    target.mTabLayout = null;
    target.mView = null;
    target.mVpCoupon = null;

    view2131297756.setOnClickListener(null);
    view2131297756 = null;
  }
}
