/*
 * Binds PartyFillterTreeActivity's title, both top-bar image buttons and the tree container. Only
 * the left button gets a debounced listener, which calls onViewClicked. unbind nulls the four
 * fields, removes that listener and throws if the binding was already cleared.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class PartyFillterTreeActivity_ViewBinding implements Unbinder {
  private PartyFillterTreeActivity target;

  private View view2131296765;

  public PartyFillterTreeActivity_ViewBinding(PartyFillterTreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PartyFillterTreeActivity_ViewBinding(final PartyFillterTreeActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The right button is bound as a field but gets no click listener from this binding.
    target.topBarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topBarRightImg'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'onViewClicked'");
    // castView checks the left view is an ImageButton before assigning it.
    target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Binding throws if the layout lacks rlContainer or it is not a ViewGroup.
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'viewGroup'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PartyFillterTreeActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topBarRightImg = null;
    target.topbarLeftImg = null;
    target.viewGroup = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
  }
}
