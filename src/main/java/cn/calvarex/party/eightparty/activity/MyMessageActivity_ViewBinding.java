/*
 * Connects MyMessageActivity's annotated fields to views in its layout. Taps on the back button,
 * the clear button and both tab labels all go to onViewClicked, which tells them apart by view id.
 * The one-argument constructor searches the window's decor view, so it must run after
 * setContentView. Each required lookup throws when the id is missing or the view has the wrong
 * type, naming the field or method in the message. unbind nulls the seven fields, removes the four
 * click listeners and can be called only once.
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

public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  private View topbarLeftImgView;

  private View topbarRightImgView;

  private View tvUnhandleView;

  private View tvHandleView;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
    this.target = target;

    View view;
    // title, topbarLeftText and rvMessage take no clicks, so they are only looked up and cast.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'onViewClicked'");
    target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    // Each clickable view is also held in a field of its own, so unbind can remove its listener
    // after the activity field is nulled.
    topbarLeftImgView = view;
    // The debouncing listener ignores taps that follow each other too quickly before calling
    // onViewClicked. This limits a fast double tap on the clear button or a tab from starting a
    // second request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_right_img, "field 'topbarRightImg' and method 'onViewClicked'");
    target.topbarRightImg = Utils.castView(view, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    topbarRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is bound as RecyclerView; a view of another type under this id makes the lookup
    // throw.
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_unhandle, "field 'tvUnhandle' and method 'onViewClicked'");
    target.tvUnhandle = Utils.castView(view, R.id.tv_unhandle, "field 'tvUnhandle'", TextView.class);
    tvUnhandleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both tab labels share onViewClicked with the buttons, and the handler picks the tab by id.
    view = Utils.findRequiredView(source, R.id.tv_handle, "field 'tvHandle' and method 'onViewClicked'");
    target.tvHandle = Utils.castView(view, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    tvHandleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarRightImg = null;
    target.rvMessage = null;
    target.tvUnhandle = null;
    target.tvHandle = null;

    // Detaching the four listeners drops their references to the activity.
    topbarLeftImgView.setOnClickListener(null);
    topbarLeftImgView = null;
    topbarRightImgView.setOnClickListener(null);
    topbarRightImgView = null;
    tvUnhandleView.setOnClickListener(null);
    tvUnhandleView = null;
    tvHandleView.setOnClickListener(null);
    tvHandleView = null;
  }
}
