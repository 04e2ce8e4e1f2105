/*
 * Wires the views of the meeting page into MettingWebActivity. The title, top bar, attachment list
 * and button row become fields of the activity, and six clickable views forward their clicks to
 * its OnClick method through debounced listeners. unbind reverses this by nulling the fields and
 * removing the listeners. It may run only once, since a second call finds target already cleared
 * and throws.
 */
package cn.calvarex.party.eightparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class MettingWebActivity_ViewBinding implements Unbinder {
  private MettingWebActivity target;

  /**
   * Kept so unbind can remove the click listeners; tv_leave, tv_come and tv_singin have no
   * activity field and are reachable only through these references.
   */
  private View llTopbarBackView;
  private View topbarCloseView;
  private View topbarRightImgView;
  private View tvLeaveView;
  private View tvComeView;
  private View tvSinginView;

  @UiThread
  public MettingWebActivity_ViewBinding(MettingWebActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MettingWebActivity_ViewBinding(final MettingWebActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is absent from the view tree, so every id bound
    // here must exist in the activity's layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_back, "field 'llTopbarBack' and method 'OnClick'");
    target.llTopbarBack = Utils.castView(view, R.id.ll_topbar_back, "field 'llTopbarBack'", LinearLayout.class);
    llTopbarBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_close, "field 'topbarClose' and method 'OnClick'");
    target.topbarClose = Utils.castView(view, R.id.topbar_close, "field 'topbarClose'", TextView.class);
    topbarCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_right_img, "field 'topbarRightImg' and method 'OnClick'");
    target.topbarRightImg = Utils.castView(view, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    topbarRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
    target.rlAppendix = Utils.findRequiredViewAsType(source, R.id.rl_appendix, "field 'rlAppendix'", RecyclerView.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_leave, "method 'OnClick'");
    tvLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_come, "method 'OnClick'");
    tvComeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_singin, "method 'OnClick'");
    tvSinginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MettingWebActivity target = this.target;
    // The target reference doubles as the bound flag and is cleared before anything else, so a
    // second unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.llTopbarBack = null;
    target.topbarClose = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
    target.rlAppendix = null;
    target.llBtn = null;

    llTopbarBackView.setOnClickListener(null);
    llTopbarBackView = null;
    topbarCloseView.setOnClickListener(null);
    topbarCloseView = null;
    topbarRightImgView.setOnClickListener(null);
    topbarRightImgView = null;
    tvLeaveView.setOnClickListener(null);
    tvLeaveView = null;
    tvComeView.setOnClickListener(null);
    tvComeView = null;
    tvSinginView.setOnClickListener(null);
    tvSinginView = null;
  }
}
