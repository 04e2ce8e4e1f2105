/*
 * Connects AuditingActivity's view fields to views found by id, and sends clicks on the back
 * button and on the agree and disagree texts to onViewClicked, which switches on the view id. Each
 * lookup is required, so a missing id or a wrong view type throws during binding. unbind clears
 * the fields and those three listeners, and a second call throws.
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

public class AuditingActivity_ViewBinding implements Unbinder {
  private AuditingActivity target;

  private View topbarLeftImgView;
  private View tvDisagreeView;
  private View tvAgreeView;

  public AuditingActivity_ViewBinding(AuditingActivity target) {
    // The one-argument form searches the window decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AuditingActivity_ViewBinding(final AuditingActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'onViewClicked'");
    target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    topbarLeftImgView = view;
    // The debouncing listener forwards to onViewClicked; the same method serves all three
    // clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    // The right-hand top-bar button is bound as a field only, with no click listener attached.
    target.topbarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvParty = Utils.findRequiredViewAsType(source, R.id.tv_party, "field 'tvParty'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onViewClicked'");
    target.tvDisagree = Utils.castView(view, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
    // The untyped view reference lets unbind remove the listener even after the typed tvDisagree
    // field is nulled.
    tvDisagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llBottomBtn and ivArgee are the views that initView shows or hides according to the audit
    // status.
    target.llBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'llBottomBtn'", LinearLayout.class);
    target.ivArgee = Utils.findRequiredViewAsType(source, R.id.iv_argee, "field 'ivArgee'", ImageView.class);
  }

  @Override
  public void unbind() {
    AuditingActivity target = this.target;
    // this.target is null after a first unbind, so a repeated call is refused here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvTel = null;
    target.tvTime = null;
    target.tvParty = null;
    target.tvDescribe = null;
    target.tvStatus = null;
    target.tvDisagree = null;
    target.tvAgree = null;
    target.llBottomBtn = null;
    target.ivArgee = null;

    // Only the three views that received listeners are detached; the others just lose their field
    // references above.
    topbarLeftImgView.setOnClickListener(null);
    topbarLeftImgView = null;
    tvDisagreeView.setOnClickListener(null);
    tvDisagreeView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
