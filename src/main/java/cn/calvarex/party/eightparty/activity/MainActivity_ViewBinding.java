/*
 * Binds MainActivity's view fields to views found by id under a root view, and routes clicks on
 * the four bottom-bar layouts to MainActivity.OnClick. Binding happens in the constructor. The
 * four clickable layouts are also kept here, so unbind can clear both the activity fields and
 * their click listeners.
 */
package cn.calvarex.party.eightparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listener; names follow the layout ids, so
   * bottomAboutusLayoutView is the view bound to bottomStageLayout.
   */
  private View bottomHomeLayoutView;

  private View bottomNewsLayoutView;

  private View bottomAboutusLayoutView;

  private View bottomMineLayoutView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.mainFramelayout = Utils.findRequiredViewAsType(source, R.id.main_framelayout, "field 'mainFramelayout'", FrameLayout.class);
    target.bottomHomeImage = Utils.findRequiredViewAsType(source, R.id.bottom_home_image, "field 'bottomHomeImage'", ImageView.class);
    target.bottomHomeText = Utils.findRequiredViewAsType(source, R.id.bottom_home_text, "field 'bottomHomeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_home_layout, "field 'bottomHomeLayout' and method 'OnClick'");
    target.bottomHomeLayout = Utils.castView(view, R.id.bottom_home_layout, "field 'bottomHomeLayout'", RelativeLayout.class);
    bottomHomeLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's posted
    // reset has run, so a fast double tap reaches OnClick once.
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
    // The third tab pairs text id bottom_interaction_text with layout bottom_aboutus_layout, the
    // same pairing as the third row in MainActivity.initializeBottom.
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
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared first, so a second unbind call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any MainActivity code that reads these fields, such as the keyboard listener's
    // use of mainBottombar, sees null.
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

    // Removing the listeners drops the views' references to target held by the click callbacks.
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
