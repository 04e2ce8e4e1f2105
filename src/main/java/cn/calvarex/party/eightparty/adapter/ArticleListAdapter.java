/*
 * Binds article entries to recycled list rows. Each row shows the title, the first ten characters
 * of the begin time, a read count, the theme, the type and a read or unread badge. Views are
 * looked up once per inflated row and kept in a ViewHolder on the view's tag.
 */
package cn.calvarex.party.eightparty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.bean.ArticleBean;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter {

    private Context context;
    private List<ArticleBean.ObjectsBean> list;

    public ArticleListAdapter(Context context, List<ArticleBean.ObjectsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private ImageView ivIcon;
        private TextView item_theme;
        private TextView titleText;
        private TextView timeAndNread;
        private TextView tvReadCount;//阅读次数
        private TextView readStats;//阅读状态
        private TextView item_type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ArticleBean.ObjectsBean bean = list.get(position);
        // Only a fresh inflation calls findViewById; later binds reuse the holder. Every field
        // below must therefore be set on each call, to replace values left from the row's previous
        // item.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.article_list_item_new, null);
            viewHolder.tvReadCount = (TextView) convertView.findViewById(R.id.tvReadCount);
            viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.item_topic);
            viewHolder.timeAndNread = (TextView) convertView.findViewById(R.id.item_time_and_nread);
            viewHolder.readStats = convertView.findViewById(R.id.readStats);
            viewHolder.item_type = convertView.findViewById(R.id.item_type);
            viewHolder.item_theme = convertView.findViewById(R.id.item_theme);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // substring(0, 10) throws StringIndexOutOfBoundsException when dtBegin has fewer than ten
        // characters, and a null dtBegin throws NullPointerException. For example, a value in
        // "yyyy-MM-dd HH:mm:ss" form keeps only its "yyyy-MM-dd" part.
        viewHolder.timeAndNread.setText(bean.dtBegin.substring(0, 10));
        viewHolder.titleText.setText(bean.vcName);
        // Only nStatus 0 counts as unread; any other value shows the read badge. Both branches set
        // text, colour and background, so a recycled badge never keeps the other state.
        if (bean.nStatus == 0){
            viewHolder.readStats.setText("未读");
            viewHolder.readStats.setTextColor(Color.parseColor("#E84346"));
            viewHolder.readStats.setBackgroundResource(R.drawable.bg_read_status_unread);
        } else {
            viewHolder.readStats.setText("已读");
            viewHolder.readStats.setTextColor(Color.parseColor("#848484"));
            viewHolder.readStats.setBackgroundResource(R.drawable.bg_read_status_read);
        }
        viewHolder.tvReadCount.setText(bean.nCount+"阅读");
        // A null theme or type becomes an empty string, so the row does not keep text from an
        // earlier item.
        viewHolder.item_theme.setText(bean.vcTheme == null ? "":bean.vcTheme);
        viewHolder.item_type.setText(bean.vcType == null ? "":bean.vcType);
        return convertView;
    }

}
