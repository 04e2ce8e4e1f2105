/*
 * Wires HomeFragment to its layout: it finds each required view by id, casts it and stores it in
 * the fragment's field, and routes the clicks of the search and role buttons to the fragment's
 * onClick. The constructor runs once per view, and unbind reverses every assignment and listener,
 * so it may be called only once.
 */
package cn.calvarex.party.eightparty.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

import com.andview.refreshview.XRefreshView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View topbarRightImgView;
  private View leftSelectView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout throws at once, with the field name in the message.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.topbar_right_img, "field 'topbarRightImg' and method 'onClick'");
    target.topbarRightImg = Utils.castView(view, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    topbarRightImgView = view;
    // The debouncing listener drops rapid repeat clicks before calling the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.statusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'statusBarHeight'");
    target.xRefresh = Utils.findRequiredViewAsType(source, R.id.x_refresh, "field 'xRefresh'", XRefreshView.class);
    view = Utils.findRequiredView(source, R.id.left_select, "field 'leftSelect' and method 'onClick'");
    target.leftSelect = Utils.castView(view, R.id.left_select, "field 'leftSelect'", ImageView.class);
    leftSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.rvHome = null;
    target.topbarRightImg = null;
    target.statusBarHeight = null;
    target.xRefresh = null;
    target.leftSelect = null;

    // Listeners are cleared so the views no longer hold references back to the fragment.
    topbarRightImgView.setOnClickListener(null);
    topbarRightImgView = null;
    leftSelectView.setOnClickListener(null);
    leftSelectView = null;
  }
}
