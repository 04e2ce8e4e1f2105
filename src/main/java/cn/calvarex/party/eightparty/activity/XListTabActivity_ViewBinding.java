/*
 * Generated ButterKnife binder that finds the tab bar, pager, divider, title and the four top-bar
 * views of XListTabActivity's layout and stores them in its fields. Both top-bar images forward
 * clicks through a debouncing listener to XListTabActivity.onClick, which tells them apart by view
 * id. unbind clears every field and listener and may be called only once.
 */
package cn.calvarex.party.eightparty.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class XListTabActivity_ViewBinding implements Unbinder {
  private XListTabActivity target;

  /**
   * Kept so that unbind can detach the listeners attached in the constructor.
   */
  private View topbarLeftImgView;
  private View topbarRightImgView;

  public XListTabActivity_ViewBinding(XListTabActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public XListTabActivity_ViewBinding(final XListTabActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has the wrong type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mVpCoupon = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mVpCoupon'", ViewPager.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'mTopbarLeftImg' and method 'onClick'");
    target.mTopbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'mTopbarLeftImg'", ImageButton.class);
    topbarLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'mTopbarLeftText'", TextView.class);
    // The same view is kept, cast and given the click listener, so the field and the listener
    // share one instance.
    view = Utils.findRequiredView(source, R.id.topbar_right_img, "field 'mTopbarRightImg' and method 'onClick'");
    target.mTopbarRightImg = Utils.castView(view, R.id.topbar_right_img, "field 'mTopbarRightImg'", ImageButton.class);
    topbarRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'mTopbarRightText'", TextView.class);
  }

  @Override
  public void unbind() {
    XListTabActivity target = this.target;
    // A second unbind finds target null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mVpCoupon = null;
    target.mView = null;
    target.mTitle = null;
    target.mTopbarLeftImg = null;
    target.mTopbarLeftText = null;
    target.mTopbarRightImg = null;
    target.mTopbarRightText = null;

    // Listeners are detached so these views no longer refer to the activity.
    topbarLeftImgView.setOnClickListener(null);
    topbarLeftImgView = null;
    topbarRightImgView.setOnClickListener(null);
    topbarRightImgView = null;
  }
}
