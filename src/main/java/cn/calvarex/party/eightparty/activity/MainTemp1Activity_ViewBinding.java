/*
 * Binds MainTemp1Activity's view fields to views found by id and routes clicks on the four bottom
 * tab layouts to its OnClick. unbind undoes both. The constructor runs every lookup through a
 * required-view check, so a missing id fails at bind time rather than later. unbind clears the
 * fields and listeners and may run only once.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class MainTemp1Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private MainTemp1Activity target;

  /**
   * Kept so unbind can detach the click listeners from these views.
   */
  private View bottomHomeLayoutView;
  private View bottomNewsLayoutView;
  private View bottomAboutusLayoutView;
  private View bottomMineLayoutView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   * onCreate calls setContentView before ButterKnife.bind.
   */
  public MainTemp1Activity_ViewBinding(MainTemp1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainTemp1Activity_ViewBinding(final MainTemp1Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // message names the field.
    target.mainFramelayout = Utils.findRequiredViewAsType(source, R.id.main_framelayout, "field 'mainFramelayout'", FrameLayout.class);
    target.bottomHomeImage = Utils.findRequiredViewAsType(source, R.id.bottom_home_image, "field 'bottomHomeImage'", ImageView.class);
    target.bottomHomeText = Utils.findRequiredViewAsType(source, R.id.bottom_home_text, "field 'bottomHomeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_home_layout, "field 'bottomHomeLayout' and method 'OnClick'");
    target.bottomHomeLayout = Utils.castView(view, R.id.bottom_home_layout, "field 'bottomHomeLayout'", RelativeLayout.class);
    bottomHomeLayoutView = view;
    // DebouncingOnClickListener ignores a click that follows another before the next frame, so a
    // quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bottomInteractText = Utils.findRequiredViewAsType(source, R.id.bottom_news_text, "field 'bottomInteractText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_news_layout, "field 'bottomInteractLayout' and method 'OnClick'");
    target.bottomInteractLayout = Utils.castView(view, R.id.bottom_news_layout, "field 'bottomInteractLayout'", RelativeLayout.class);
    bottomNewsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Binds to bottom_interaction_text, the same id initializeBottom uses for the third tab's
    // text.
    target.bottomStageText = Utils.findRequiredViewAsType(source, R.id.bottom_interaction_text, "field 'bottomStageText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_aboutus_layout, "field 'bottomStageLayout' and method 'OnClick'");
    target.bottomStageLayout = Utils.castView(view, R.id.bottom_aboutus_layout, "field 'bottomStageLayout'", RelativeLayout.class);
    bottomAboutusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bottomMineText = Utils.findRequiredViewAsType(source, R.id.bottom_mine_text, "field 'bottomMineText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_mine_layout, "field 'bottomMineLayout' and method 'OnClick'");
    target.bottomMineLayout = Utils.castView(view, R.id.bottom_mine_layout, "field 'bottomMineLayout'", RelativeLayout.class);
    bottomMineLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mainBottombar = Utils.findRequiredViewAsType(source, R.id.main_bottombar, "field 'mainBottombar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainTemp1Activity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainFramelayout = null;
    target.bottomHomeImage = null;
    target.bottomHomeText = null;
    target.bottomHomeLayout = null;
    target.bottomInteractText = null;
    target.bottomInteractLayout = null;
    target.bottomStageText = null;
    target.bottomStageLayout = null;
    target.bottomMineText = null;
    target.bottomMineLayout = null;
    target.mainBottombar = null;

    // Removing the listeners stops tab clicks from reaching the released activity.
    bottomHomeLayoutView.setOnClickListener(null);
    bottomHomeLayoutView = null;
    bottomNewsLayoutView.setOnClickListener(null);
    bottomNewsLayoutView = null;
    bottomAboutusLayoutView.setOnClickListener(null);
    bottomAboutusLayoutView = null;
    bottomMineLayoutView.setOnClickListener(null);
    bottomMineLayoutView = null;
  }
}
