/*
 * Connects AnswerActivity's views to its fields and routes clicks on the title, both top-bar texts
 * and the previous and next buttons to the activity's onClick. The clicked views are kept so
 * unbind can detach their listeners and clear the activity's view fields.
 */
package cn.calvarex.party.eightparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AnswerActivity target;

  private View view2131296753;

  private View view2131296766;

  private View view2131296768;

  private View view2131296307;

  private View view2131296308;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Looks up views in the activity's decor view, which holds the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so the layout must contain every view bound
    // here.
    view = Utils.findRequiredView(source, R.id.title, "field 'titleText' and method 'onClick'");
    target.titleText = Utils.castView(view, R.id.title, "field 'titleText'", TextView.class);
    view2131296753 = view;
    // DebouncingOnClickListener passes only one click in a short burst through to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_left_text, "field 'topLeftText' and method 'onClick'");
    target.topLeftText = Utils.castView(view, R.id.topbar_left_text, "field 'topLeftText'", TextView.class);
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_right_text, "field 'topRightText' and method 'onClick'");
    target.topRightText = Utils.castView(view, R.id.topbar_right_text, "field 'topRightText'", TextView.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager and counter are bound as fields only and get no click handler.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.answer_view_pager, "field 'viewPager'", ViewPager.class);
    target.remainTimeText = Utils.findRequiredViewAsType(source, R.id.answer_remain_time, "field 'remainTimeText'", TextView.class);
    // The previous and next buttons get click handlers but no activity field.
    view = Utils.findRequiredView(source, R.id.answer_last_page, "method 'onClick'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_next_page, "method 'onClick'");
    view2131296308 = view;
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
    AnswerActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeftText = null;
    target.topRightText = null;
    target.viewPager = null;
    target.remainTimeText = null;

    // Detaching the listeners stops these views from keeping a reference to the activity.
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
