/*
 * Binds OpinionItemActivity's view fields and click handling. The constructor finds each required
 * view under the given root and stores it in the activity's package-visible fields. The two
 * top-bar image buttons get debounced listeners that forward to onViewClicked. unbind nulls every
 * field and detaches both listeners, and it can succeed only once per binding object.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class OpinionItemActivity_ViewBinding implements Unbinder {
  private OpinionItemActivity target;

  /**
   * Kept so unbind can remove the listener from the left image button.
   */
  private View view2131296765;

  /**
   * Kept so unbind can remove the listener from the right image button.
   */
  private View view2131296767;

  public OpinionItemActivity_ViewBinding(OpinionItemActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public OpinionItemActivity_ViewBinding(final OpinionItemActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from the layout. The quoted text names the
    // field in that error.
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.statusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'statusBarHeight'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'onViewClicked'");
    // castView checks that the found view is an ImageButton before the field takes it.
    target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    view2131296765 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_right_img, "field 'topbarRightImg' and method 'onViewClicked'");
    target.topbarRightImg = Utils.castView(view, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
  }

  @Override
  public void unbind() {
    OpinionItemActivity target = this.target;
    // A second unbind throws instead of running again over fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopic = null;
    target.tvDescribe = null;
    target.statusBarHeight = null;
    target.tvTitle = null;
    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
  }
}
