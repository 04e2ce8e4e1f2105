/*
 * Binds IndexImage items to xlist_item_new rows: title, description, a read badge, a view-count or
 * studied label, a ten-character date prefix and a rounded image. The isMineClick flag can be set
 * through the second constructor or the public field. When it is set, every row shows a fixed
 * label in place of the view count.
 */
package cn.calvarex.party.eightparty.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.bean.IndexImage;
import cn.calvarex.party.eightparty.view.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<IndexImage, BaseViewHolder> {

    /**
     * Public, and read in convert on each bind, so a change shows only on rows bound after it.
     */
    public boolean isMineClick = false;

    public NewsAdapter(List<IndexImage> data) {
        super(R.layout.xlist_item_new, data);

    }
    public NewsAdapter(List<IndexImage> data , boolean isMineClick) {
        super(R.layout.xlist_item_new, data);
        this.isMineClick = isMineClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexImage item) {

        helper
                .setText(R.id.xlist_item_title, item.vcTitle)
                .setText(R.id.xlist_item_content, item.vcDescribe)
                .setText(R.id.xlist_item_read_stats, item.nStatus == 0 ? "未读" : "已读")
                .setText(R.id.xlist_item_click, isMineClick ? "已学习" : "浏览" + item.nclick)
                .setText(R.id.xlist_item_time, item.dtReg.substring(0, 10));
        // The color and background use the same nStatus == 0 test as the label, so all three
        // agree, including on recycled rows.
        helper.setTextColor(R.id.xlist_item_read_stats, Color.parseColor(item.nStatus == 0 ? "#E84346" : "#848484"));
        helper.setBackgroundRes(R.id.xlist_item_read_stats, item.nStatus == 0 ? R.drawable.bg_read_status_unread : R.drawable.bg_read_status_read);
        // Loads through the base adapter's mContext and applies GlideRoundTransform before the
        // image goes into xlist_item_image.
        Glide.with(mContext).load(item.vcPath)
                .transform(new GlideRoundTransform(mContext, 5))
                .into((ImageView) helper.getView(R.id.xlist_item_image));
    }


}
