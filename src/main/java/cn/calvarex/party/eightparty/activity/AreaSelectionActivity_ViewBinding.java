/*
 * Binds AreaSelectionActivity's title, top-bar views, list, refresh container and empty text by
 * resource id, and sends back-image clicks to its onClick. Every lookup is required and fails if
 * the view is missing. unbind nulls the fields, detaches the listener and may run only once.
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

import com.andview.refreshview.XRefreshView;

public class AreaSelectionActivity_ViewBinding implements Unbinder {
  private AreaSelectionActivity target;

  /**
   * Held so that unbind can detach the back image's click listener.
   */
  private View view2131296765;

  public AreaSelectionActivity_ViewBinding(AreaSelectionActivity target) {
    // The single-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AreaSelectionActivity_ViewBinding(final AreaSelectionActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'mTopbarLeftImg' and method 'onClick'");
    target.mTopbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'mTopbarLeftImg'", ImageButton.class);
    view2131296765 = view;
    // Rapid repeat clicks are filtered before reaching onClick, which finishes on the back image's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'mTopbarLeftText'", TextView.class);
    target.mRlAreaSelect = Utils.findRequiredViewAsType(source, R.id.rl_area_select, "field 'mRlAreaSelect'", RecyclerView.class);
    target.xrefreshView = Utils.findRequiredViewAsType(source, R.id.x_refresh, "field 'xrefreshView'", XRefreshView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    AreaSelectionActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTopbarLeftImg = null;
    target.mTopbarLeftText = null;
    target.mRlAreaSelect = null;
    target.xrefreshView = null;
    target.emptyText = null;

    // Removing the listener means the view no longer references the activity.
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
  }
}
