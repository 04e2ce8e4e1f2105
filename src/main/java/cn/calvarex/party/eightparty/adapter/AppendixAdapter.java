/*
 * Binds each appendix entry to an item_appendix row that shows only the entry's name in tv_name,
 * and leaves list handling to BaseQuickAdapter.
 */
package cn.calvarex.party.eightparty.adapter;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.bean.AppendixBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AppendixAdapter extends BaseQuickAdapter<AppendixBean.ObjectBean, BaseViewHolder>{

    public AppendixAdapter(List<AppendixBean.ObjectBean> data) {
        super(R.layout.item_appendix,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppendixBean.ObjectBean item) {
        helper.setText(R.id.tv_name,item.vcName);
    }
}
