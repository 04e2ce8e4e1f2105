/*
 * Binds AnswerSheetActivity's view fields by resource id and forwards clicks on the back image and
 * the ensure button to its onClick. Each lookup is required and fails if the view is missing, so
 * construction must come after the layout is set. unbind clears every field and both listeners,
 * and it may run only once.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class AnswerSheetActivity_ViewBinding implements Unbinder {
  private AnswerSheetActivity target;

  /**
   * Held so that unbind can detach the back image's click listener.
   */
  private View view2131296765;

  /**
   * Held so that unbind can detach the ensure button's click listener.
   */
  private View view2131296438;

  public AnswerSheetActivity_ViewBinding(AnswerSheetActivity target) {
    // The single-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AnswerSheetActivity_ViewBinding(final AnswerSheetActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
    target.topLeftImage = Utils.castView(view, R.id.topbar_left_img, "field 'topLeftImage'", ImageButton.class);
    view2131296765 = view;
    // A debouncing listener that filters rapid repeat clicks before forwarding them to onClick,
    // which tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topRightText'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.answer_sheet_layout, "field 'layout'", LinearLayout.class);
    target.allText = Utils.findRequiredViewAsType(source, R.id.answer_sheet_all, "field 'allText'", TextView.class);
    target.answeredText = Utils.findRequiredViewAsType(source, R.id.answer_sheet_answered, "field 'answeredText'", TextView.class);
    target.answerSheetBg = Utils.findRequiredViewAsType(source, R.id.answer_sheet_bg, "field 'answerSheetBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ensure, "field 'ensure' and method 'onClick'");
    target.ensure = Utils.castView(view, R.id.ensure, "field 'ensure'", Button.class);
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    AnswerSheetActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeftImage = null;
    target.topRightText = null;
    target.layout = null;
    target.allText = null;
    target.answeredText = null;
    target.answerSheetBg = null;
    target.ensure = null;
    target.mScrollView = null;

    // Removing the listeners means the views no longer reference the activity.
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
  }
}
