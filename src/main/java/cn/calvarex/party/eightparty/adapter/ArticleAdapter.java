/*
 * Shows article type names as a list of buttons, and tapping a button opens ArticleListActivity
 * for that type. Rows are recycled through a ViewHolder kept in the view's tag, and button
 * backgrounds rotate through three drawables by position.
 */
package cn.calvarex.party.eightparty.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.ArticleListActivity;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * Indexed by position modulo the array length, so adding a drawable here changes the rotation
     * without any other edits.
     */
    private int[] resources = {R.drawable.business_manage_bg1, R.drawable.business_manage_bg2, R.drawable.business_manage_bg3};

    public ArticleAdapter(Context context, List<String> list) {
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
        private Button button;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String type = list.get(position);
        ViewHolder viewHolder;
        // Inflates only when there is no recycled view; a recycled view already carries its
        // ViewHolder in its tag.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.article_item, null);
            viewHolder.button = (Button) convertView.findViewById(R.id.article_item_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.button.setText(type);
        // Position 4 gives 4 % 3 = 1, the second drawable; positions 0, 3 and 6 share the first.
        viewHolder.button.setBackgroundResource(resources[position % resources.length]);
        // The listener is replaced on every bind, so a recycled button opens the type of its
        // current row, captured in the final type variable.
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArticleListActivity.class);
                // The type is passed under the "type" extra key.
                intent.putExtra("type", type);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

}
