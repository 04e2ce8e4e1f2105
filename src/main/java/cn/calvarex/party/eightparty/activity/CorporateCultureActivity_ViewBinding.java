/*
 * Connects CorporateCultureActivity to its layout. It looks up the title text, the top-left image
 * and the ExcelPanel under a source view and stores them in the activity's fields. Clicks on the
 * image reach the activity's onClick through a debouncing listener. unbind reverses all of this,
 * and a second call to it throws IllegalStateException.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;
import cn.zhouchaoyuan.excelpanel.ExcelPanel;

/**
 * Binds the title, the back image and the statistics panel, and sends back clicks to onClick.
 */
public class CorporateCultureActivity_ViewBinding implements Unbinder {
  private CorporateCultureActivity target;

  /**
   * Holds the image view that got the click listener, so unbind can remove the listener from that
   * same view.
   */
  private View view2131296765;

  public CorporateCultureActivity_ViewBinding(CorporateCultureActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CorporateCultureActivity_ViewBinding(final CorporateCultureActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    // A required lookup: if the layout has no topbar_left_img, binding fails here instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
    target.topLeftImage = view;
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.excelPanel = Utils.findRequiredViewAsType(source, R.id.excel_panel, "field 'excelPanel'", ExcelPanel.class);
  }

  @Override
  public void unbind() {
    CorporateCultureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeftImage = null;
    target.excelPanel = null;

    view2131296765.setOnClickListener(null);
    view2131296765 = null;
  }
}
