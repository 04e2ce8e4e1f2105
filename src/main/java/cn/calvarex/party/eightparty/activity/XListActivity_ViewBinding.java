/*
 * Generated ButterKnife binder that finds the title text, back button and article list in the
 * activity's view tree and assigns them to XListActivity's fields. Clicks on the back button go
 * through a debouncing listener to XListActivity.onClick. unbind reverses this and may run only
 * once.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.view.xlist.XListView;

public class XListActivity_ViewBinding implements Unbinder {
  private XListActivity target;

  private View topbarLeftImgView;

  public XListActivity_ViewBinding(XListActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public XListActivity_ViewBinding(final XListActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
    target.topLeftImage = Utils.castView(view, R.id.topbar_left_img, "field 'topLeftImage'", ImageButton.class);
    topbarLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dataListView = Utils.findRequiredViewAsType(source, R.id.xlist_listview, "field 'dataListView'", XListView.class);
  }

  @Override
  public void unbind() {
    XListActivity target = this.target;
    // A second unbind finds target null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeftImage = null;
    target.dataListView = null;

    // The listener is detached so the view no longer holds a reference to the activity.
    topbarLeftImgView.setOnClickListener(null);
    topbarLeftImgView = null;
  }
}
