/*
 * Binds ArticleActivity's title, top-left view and list view by resource id, and sends top-left
 * clicks to its OnClick. unbind nulls those fields, detaches the listener and throws if called
 * twice.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class ArticleActivity_ViewBinding implements Unbinder {
  private ArticleActivity target;

  private View view2131296765;

  public ArticleActivity_ViewBinding(ArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleActivity_ViewBinding(final ArticleActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    // topLeft is a plain View, so it is stored without a cast to a specific widget type.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeft' and method 'OnClick'");
    target.topLeft = view;
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.articleListView = Utils.findRequiredViewAsType(source, R.id.article_list_view, "field 'articleListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    // target is nulled on the first call, which makes a repeat unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeft = null;
    target.articleListView = null;

    view2131296765.setOnClickListener(null);
    view2131296765 = null;
  }
}
