/*
 * Binds CollectionDetailsActivity's six view fields from its layout and sends clicks on the back
 * arrow, the share panel and the collection panel to the activity's onClick. Each clickable view
 * is also kept in a field so unbind can detach its listener. The title, left text and check box
 * are bound without a listener. unbind clears everything and throws if called a second time.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class CollectionDetailsActivity_ViewBinding implements Unbinder {
  private CollectionDetailsActivity target;

  private View view2131296765;

  private View view2131296661;

  private View view2131296657;

  public CollectionDetailsActivity_ViewBinding(CollectionDetailsActivity target) {
    // The decor view serves as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionDetailsActivity_ViewBinding(final CollectionDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'onClick'");
    target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    view2131296765 = view;
    // Shares ButterKnife's debouncing with the activity's other bound views: a click that arrives
    // before the main thread has re-enabled clicks is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onClick'");
    target.rlShare = Utils.castView(view, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCollection, "field 'rlCollection' and method 'onClick'");
    target.rlCollection = Utils.castView(view, R.id.rlCollection, "field 'rlCollection'", RelativeLayout.class);
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The check box gets no listener here; the activity changes its state after a collect reply.
    target.cbCollection = Utils.findRequiredViewAsType(source, R.id.cbCollection, "field 'cbCollection'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CollectionDetailsActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.rlShare = null;
    target.rlCollection = null;
    target.cbCollection = null;

    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
  }
}
