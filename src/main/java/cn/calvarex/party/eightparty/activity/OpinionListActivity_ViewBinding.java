/*
 * Binds OpinionListActivity's title, left top-bar view and list view. A debounced listener
 * forwards clicks on the left view to OnClick. unbind nulls the three fields, detaches that
 * listener and throws if the binding was already cleared.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class OpinionListActivity_ViewBinding implements Unbinder {
  private OpinionListActivity target;

  private View view2131296765;

  public OpinionListActivity_ViewBinding(OpinionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpinionListActivity_ViewBinding(final OpinionListActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    // The left top-bar view is stored as a plain View, so no type cast is needed.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeft' and method 'OnClick'");
    target.topLeft = view;
    // Kept so unbind can detach the listener later.
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Throws if the layout has no opinion_list_listview or it is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.opinion_list_listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    OpinionListActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeft = null;
    target.listView = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
  }
}
