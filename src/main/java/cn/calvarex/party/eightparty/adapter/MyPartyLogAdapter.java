/*
 * Binds fee records to item_newmypartylog rows, showing the raw dtReg, the fee with a 元 suffix,
 * and a title built from the first two dash-separated parts of dtReg.
 */
package cn.calvarex.party.eightparty.adapter;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.bean.MyPartyLogInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyPartyLogAdapter extends BaseQuickAdapter<MyPartyLogInfo.ObjectsBean, BaseViewHolder>{
    public MyPartyLogAdapter(List data) {
        super(R.layout.item_newmypartylog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPartyLogInfo.ObjectsBean item) {
        helper.setText(R.id.tv_time,item.dtReg)
                .setText(R.id.tv_money,item.mRealFee+"元")
                .setText(R.id.tv_title,sub(item.dtReg));

    }

    /**
     * Splits on '-' and keeps parts 0 and 1, so "A-B-C" gives "A年B月份党费"; input with no '-' throws
     * ArrayIndexOutOfBoundsException.
     */
    private String sub(String s) {
        String[] split = s.split("-");
        return split[0]+"年"+split[1]+"月份党费";
    }
}
