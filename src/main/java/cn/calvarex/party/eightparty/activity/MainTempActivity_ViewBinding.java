/*
 * Binds MainTempActivity's view fields and tab click listeners from a root view, and undoes both
 * in unbind. Each required view is found by id and cast to its field type. The four tab layouts
 * also get a debouncing listener that forwards to target.OnClick, and they are kept in private
 * fields so unbind can detach those listeners. The one-argument constructor uses the activity
 * window's decor view as the root.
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

public class MainTempActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind then sees null and throws.
   */
  private MainTempActivity target;

  private View viewBottomHomeLayout;
  private View viewBottomNewsLayout;
  private View viewBottomAboutusLayout;
  private View viewBottomMineLayout;

  public MainTempActivity_ViewBinding(MainTempActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainTempActivity_ViewBinding(final MainTempActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is absent from source, and the message names the
    // field, so a layout mismatch fails at bind time instead of at first use.
    target.mainFramelayout = Utils.findRequiredViewAsType(source, R.id.main_framelayout, "field 'mainFramelayout'", FrameLayout.class);
    target.bottomHomeImage = Utils.findRequiredViewAsType(source, R.id.bottom_home_image, "field 'bottomHomeImage'", ImageView.class);
    target.bottomHomeText = Utils.findRequiredViewAsType(source, R.id.bottom_home_text, "field 'bottomHomeText'", TextView.class);
    // One lookup serves both as the typed field and as the click target; the plain View is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.bottom_home_layout, "field 'bottomHomeLayout' and method 'OnClick'");
    target.bottomHomeLayout = Utils.castView(view, R.id.bottom_home_layout, "field 'bottomHomeLayout'", RelativeLayout.class);
    viewBottomHomeLayout = view;
    // DebouncingOnClickListener drops a click that closely follows another, so rapid taps do not
    // start two fragment switches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bottomInteractText = Utils.findRequiredViewAsType(source, R.id.bottom_news_text, "field 'bottomInteractText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_news_layout, "field 'bottomInteractLayout' and method 'OnClick'");
    target.bottomInteractLayout = Utils.castView(view, R.id.bottom_news_layout, "field 'bottomInteractLayout'", RelativeLayout.class);
    viewBottomNewsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bottomStageText = Utils.findRequiredViewAsType(source, R.id.bottom_interaction_text, "field 'bottomStageText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_aboutus_layout, "field 'bottomStageLayout' and method 'OnClick'");
    target.bottomStageLayout = Utils.castView(view, R.id.bottom_aboutus_layout, "field 'bottomStageLayout'", RelativeLayout.class);
    viewBottomAboutusLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bottomMineText = Utils.findRequiredViewAsType(source, R.id.bottom_mine_text, "field 'bottomMineText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_mine_layout, "field 'bottomMineLayout' and method 'OnClick'");
    target.bottomMineLayout = Utils.castView(view, R.id.bottom_mine_layout, "field 'bottomMineLayout'", RelativeLayout.class);
    viewBottomMineLayout = view;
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
    MainTempActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which lets the guard above catch any repeated unbind.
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

    // The removed listeners are inner classes holding target, so detaching them stops the views
    // from keeping the activity reachable.
    viewBottomHomeLayout.setOnClickListener(null);
    viewBottomHomeLayout = null;
    viewBottomNewsLayout.setOnClickListener(null);
    viewBottomNewsLayout = null;
    viewBottomAboutusLayout.setOnClickListener(null);
    viewBottomAboutusLayout = null;
    viewBottomMineLayout.setOnClickListener(null);
    viewBottomMineLayout = null;
  }
}
