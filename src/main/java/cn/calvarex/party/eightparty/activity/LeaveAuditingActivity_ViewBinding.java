/*
 * Binds LeaveAuditingActivity's fields and click handling to the views of a layout tree, and later
 * undoes that. The constructor looks up each required view by id and assigns it to the activity's
 * field. The back button and the agree and disagree views share one debouncing listener that
 * forwards to the activity's onViewClicked. unbind clears every assigned field, detaches those
 * listeners and may run only once.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class LeaveAuditingActivity_ViewBinding implements Unbinder {
  private LeaveAuditingActivity target;

  /**
   * These three clickable views are kept so that unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View topbarLeftImgView;
  private View tvDisagreeView;
  private View tvAgreeView;

  public LeaveAuditingActivity_ViewBinding(LeaveAuditingActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public LeaveAuditingActivity_ViewBinding(final LeaveAuditingActivity target, View source) {
    this.target = target;

    View view;
    // One listener instance serves all three clickable views; DebouncingOnClickListener ignores
    // clicks that come right after an accepted one, so a quick double tap runs onViewClicked once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // findRequiredView throws if the id is missing from the tree, and the description string names
    // the field and method in that error; castView likewise fails on a view of the wrong type.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'onViewClicked'");
    target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    topbarLeftImgView = view;
    view.setOnClickListener(click);
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    target.topbarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMeeting = Utils.findRequiredViewAsType(source, R.id.tv_meeting, "field 'tvMeeting'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onViewClicked'");
    target.tvDisagree = Utils.castView(view, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
    tvDisagreeView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(click);
    target.llBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'llBottomBtn'", LinearLayout.class);
    target.ivArgee = Utils.findRequiredViewAsType(source, R.id.iv_argee, "field 'ivArgee'", ImageView.class);
  }

  @Override
  public void unbind() {
    LeaveAuditingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call nulls
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
    target.tvName = null;
    target.tvMeeting = null;
    target.tvTel = null;
    target.tvTime = null;
    target.tvDescribe = null;
    target.tvDisagree = null;
    target.tvAgree = null;
    target.llBottomBtn = null;
    target.ivArgee = null;

    topbarLeftImgView.setOnClickListener(null);
    topbarLeftImgView = null;
    tvDisagreeView.setOnClickListener(null);
    tvDisagreeView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
