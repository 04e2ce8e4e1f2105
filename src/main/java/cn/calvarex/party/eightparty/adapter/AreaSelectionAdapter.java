/*
 * Lists committee entries using two row layouts, chosen by a multi-type delegate. The entry whose
 * nId is 2 uses the total-area layout, and every other entry uses the other-area layout. Both
 * layouts are bound the same way, by putting the entry's name in area_app_name.
 */
package cn.calvarex.party.eightparty.adapter;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.bean.CommitteeListInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public class AreaSelectionAdapter extends BaseQuickAdapter<CommitteeListInfo.ObjectsBean, BaseViewHolder> {

    private static final int OTHER_PARTY = 2;
    private static final int TOTAL_PARTY = 1;

    public AreaSelectionAdapter(List<CommitteeListInfo.ObjectsBean> data) {
        super(R.layout.item_otherarea_selection, data);
        setMultiTypeDelegate(new MultiTypeDelegate<CommitteeListInfo.ObjectsBean>() {
            @Override
            protected int getItemType(CommitteeListInfo.ObjectsBean committeeListInfo) {
                // Only nId 2 maps to TOTAL_PARTY; for example, nId 5 gets OTHER_PARTY.
                return committeeListInfo.nId == 2 ? TOTAL_PARTY : OTHER_PARTY;
            }
        });
        getMultiTypeDelegate().registerItemType(
                TOTAL_PARTY, R.layout.item_totalarea_selection)
                .registerItemType(
                        OTHER_PARTY, R.layout.item_otherarea_selection);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommitteeListInfo.ObjectsBean item) {
        // area_app_name must exist in both registered layouts, because every row type goes through
        // this one binding.
        helper.setText(R.id.area_app_name, item.vcName);
    }
}
