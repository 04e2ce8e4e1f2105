/*
 * Connects OpinionEditActivity's input field and enter button to its layout, and sends taps on the
 * enter button and the back button to onClick. The back button has no field in the activity, so it
 * is found only to attach its listener and is kept in topbarLeftImgView for unbind. The
 * one-argument constructor searches the window's decor view. unbind clears both fields and both
 * listeners, and throws if called twice.
 */
package cn.calvarex.party.eightparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class OpinionEditActivity_ViewBinding implements Unbinder {
  private OpinionEditActivity target;

  private View tvEnterView;

  private View topbarLeftImgView;

  @UiThread
  public OpinionEditActivity_ViewBinding(OpinionEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpinionEditActivity_ViewBinding(final OpinionEditActivity target, View source) {
    this.target = target;

    View view;
    target.etOpinion = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'etOpinion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onClick'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    tvEnterView = view;
    // Quick repeated taps are dropped by the debouncing listener before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the method is named in the lookup text, since no field receives this view.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "method 'onClick'");
    topbarLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOpinion = null;
    target.tvEnter = null;

    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
    topbarLeftImgView.setOnClickListener(null);
    topbarLeftImgView = null;
  }
}
