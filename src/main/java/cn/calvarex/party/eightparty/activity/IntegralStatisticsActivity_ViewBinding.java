/*
 * Connects IntegralStatisticsActivity's view fields to the views with matching ids under the given
 * root, failing through Utils when a required view is missing or of the wrong type. Only the back
 * image and the year label get click listeners. Both forward to onViewClicked through a debouncing
 * listener that drops quick repeat taps. unbind clears the fields and those two listeners, and may
 * run only once.
 */
package cn.calvarex.party.eightparty.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class IntegralStatisticsActivity_ViewBinding implements Unbinder {
  private IntegralStatisticsActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View topbarLeftImgView;

  private View tvParticularYearView;

  public IntegralStatisticsActivity_ViewBinding(IntegralStatisticsActivity target) {
    // Without an explicit root, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralStatisticsActivity_ViewBinding(final IntegralStatisticsActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'onViewClicked'");
    target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    topbarLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvParticularYear, "field 'tvParticularYear' and method 'onViewClicked'");
    target.tvParticularYear = Utils.castView(view, R.id.tvParticularYear, "field 'tvParticularYear'", TextView.class);
    tvParticularYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEvaluationResult = Utils.findRequiredViewAsType(source, R.id.tvEvaluationResult, "field 'tvEvaluationResult'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    // The RecyclerView field rvSccore is bound to the layout id scoreList.
    target.rvSccore = Utils.findRequiredViewAsType(source, R.id.scoreList, "field 'rvSccore'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IntegralStatisticsActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topbarLeftImg = null;
    target.tvParticularYear = null;
    target.tvEvaluationResult = null;
    target.tvScore = null;
    target.rvSccore = null;

    topbarLeftImgView.setOnClickListener(null);
    topbarLeftImgView = null;
    tvParticularYearView.setOnClickListener(null);
    tvParticularYearView = null;
  }
}
