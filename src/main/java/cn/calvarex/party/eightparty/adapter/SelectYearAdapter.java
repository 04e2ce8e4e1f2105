/*
 * Shows each item as a checkbox labelled with its createTime, cut to four characters when it is 19
 * long, and checks the row whose adapter position equals selectYearPosition. The start value, -1,
 * checks no row.
 */
package cn.calvarex.party.eightparty.adapter;

import android.widget.CheckBox;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.bean.YearListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectYearAdapter extends BaseQuickAdapter<YearListBean.ObjectsBean, BaseViewHolder> {
    public int selectYearPosition = -1;

    public SelectYearAdapter() {
        super(R.layout.item_select_year);
    }

    @Override
    protected void convert(BaseViewHolder helper, YearListBean.ObjectsBean item) {
        CheckBox cbYear = helper.getView(R.id.cbYear);
        cbYear.setText(subTimeStr(item.createTime));
        if (selectYearPosition == helper.getAdapterPosition()) {
            cbYear.setChecked(true);
        } else {
            cbYear.setChecked(false);
        }
    }

    /**
     * Only a string exactly 19 characters long is cut to its first four; other lengths come back
     * whole, and a null str throws.
     */
    private String subTimeStr(String str){
        if(str.length()==19){
            return str.substring(0,4);
        }
        return str;
    }

}
