/*
 * Shows fee records in item_mybookmoney rows: the date, the amount with a leading minus, the order
 * number with a prefix, and the record type.
 */
package cn.calvarex.party.eightparty.adapter;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.bean.MyBookMoneyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyBookMoneyAdapyer extends BaseQuickAdapter<MyBookMoneyBean.ObjectsBean, BaseViewHolder> {
    public MyBookMoneyAdapyer(List<MyBookMoneyBean.ObjectsBean> data) {
        super(R.layout.item_mybookmoney,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBookMoneyBean.ObjectsBean item) {
        // Each setText returns the holder, which lets the calls chain. An nTokenFee of 50 is shown
        // as "-50".
        helper.setText(R.id.tv_time,item.dtReg)
                .setText(R.id.tv_money,"-"+item.nTokenFee)
                .setText(R.id.tv_orderno,"订单号:"+item.vcOrderNo)
                .setText(R.id.tv_title,item.vcType);
    }
}
