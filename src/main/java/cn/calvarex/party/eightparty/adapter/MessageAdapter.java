/*
 * Binds message items into item_message rows: the content goes to the description, the title goes
 * to the type label, and the title also picks the row's icon.
 */
package cn.calvarex.party.eightparty.adapter;

import android.widget.ImageView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.bean.MessageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.ObjectBean, BaseViewHolder> {

    public MessageAdapter(List<MessageBean.ObjectBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.ObjectBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        helper.setText(R.id.tv_describe, item.vcContent);
        // A switch on a String throws NullPointerException when vcTitle is null. The four known
        // titles each get their own icon, and any other title falls to the same icon as "审核通知".
        // Every branch writes vcTitle as the label.
        switch (item.vcTitle) {
            case "会议通知":
                iv_image.setImageResource(R.drawable.icon_xx_hy);
                helper.setText(R.id.tv_messagetype, item.vcTitle);
                break;
            case "温馨提示":
                iv_image.setImageResource(R.drawable.icon_xx);
                helper.setText(R.id.tv_messagetype, item.vcTitle);
                break;
            case "请假通知":
                iv_image.setImageResource(R.drawable.icon_leave);
                helper.setText(R.id.tv_messagetype, item.vcTitle);
                break;
            case "审核通知":
                iv_image.setImageResource(R.drawable.icon_xx_sh);
                helper.setText(R.id.tv_messagetype, item.vcTitle);
                break;
            default:
                iv_image.setImageResource(R.drawable.icon_xx_sh);
                helper.setText(R.id.tv_messagetype, item.vcTitle);
                break;
        }

    }
}
