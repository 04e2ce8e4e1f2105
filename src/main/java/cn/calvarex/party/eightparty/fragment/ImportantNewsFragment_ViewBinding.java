/*
 * Finds the news list view in the layout and stores it in the fragment's dataListView field, and
 * unbind clears it again. Unbinding twice throws.
 */
package cn.calvarex.party.eightparty.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.view.xlist.XListView;

public class ImportantNewsFragment_ViewBinding implements Unbinder {
  private ImportantNewsFragment target;

  public ImportantNewsFragment_ViewBinding(ImportantNewsFragment target, View source) {
    this.target = target;

    target.dataListView = Utils.findRequiredViewAsType(source, R.id.xlist_listview, "field 'dataListView'", XListView.class);
  }

  @Override
  public void unbind() {
    ImportantNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataListView = null;
  }
}
