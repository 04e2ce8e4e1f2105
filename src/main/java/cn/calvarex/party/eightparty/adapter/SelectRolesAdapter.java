/*
 * Lists roles as "name-role" text beside a checkbox and checks only the row whose adapter position
 * equals selectRoles. The selection is a public int set by the caller. The start value, -1,
 * matches no row, so nothing is checked until it changes and the rows are rebound.
 */
package cn.calvarex.party.eightparty.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.bean.VcRoleNoListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectRolesAdapter extends BaseQuickAdapter<VcRoleNoListBean, BaseViewHolder> {

    public int selectRoles = -1;
    public SelectRolesAdapter() {
        super(R.layout.item_select_roles);
    }


    @Override
    protected void convert(BaseViewHolder helper, VcRoleNoListBean item) {
        CheckBox cbRoles = helper.getView(R.id.cbRoles);
        TextView tvRoles = helper.getView(R.id.tvRoles);
        tvRoles.setText(item.vcName+"-"+item.vcRoleName);
        // Both branches set the box, so a recycled row does not keep an earlier check.
        if(selectRoles == helper.getAdapterPosition()){
            cbRoles.setChecked(true);
        }else {
            cbRoles.setChecked(false);
        }
    }
}
