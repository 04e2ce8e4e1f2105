/*
 * Binds score dimensions to item_score rows: a numbered badge whose fill color depends on dimenId,
 * the person's score with a 分 suffix, and the dimension name. Dimensions 1 to 4 also get a
 * maximum-score note. The badge, score and label are filled on the same bind, in one pass per row.
 */
package cn.calvarex.party.eightparty.adapter;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.bean.ScoreListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ScoreListAdapter extends BaseQuickAdapter<ScoreListBean.ObjectsBean, BaseViewHolder> {
    public ScoreListAdapter() {
        super(R.layout.item_score);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreListBean.ObjectsBean item) {
        TextView textView = helper.getView(R.id.tvNumber);
        // The cast requires the tvNumber background in the layout to be a GradientDrawable (a
        // shape drawable); setColor then changes its fill.
        GradientDrawable myGrad = (GradientDrawable) textView.getBackground();
        // Appending "" turns the int into a String, because BaseViewHolder.setText with an int
        // argument treats it as a string resource id.
        helper.setText(R.id.tvNumber, item.dimenId + "");
        helper.setText(R.id.tvScore, item.personScore + "分");
        // Ids 1 to 3 add (15分), id 4 adds (30分), and ids 5 and 6 show the bare name; any other id
        // sets neither a label nor a color.
        switch (item.dimenId) {
            case 1:
                helper.setText(R.id.tvEvaluateType, item.dimessionName+"(15分)");
                // Context.getColor(int) needs API level 23 or higher.
                myGrad.setColor(mContext.getColor(R.color.scoreBg11));
                break;
            case 2:
                helper.setText(R.id.tvEvaluateType, item.dimessionName+"(15分)");
                myGrad.setColor(mContext.getColor(R.color.scoreBg9b));
                break;
            case 3:
                helper.setText(R.id.tvEvaluateType, item.dimessionName+"(15分)");
                myGrad.setColor(mContext.getColor(R.color.scoreBgf3));
                break;
            case 4:
                helper.setText(R.id.tvEvaluateType, item.dimessionName+"(30分)");
                myGrad.setColor(mContext.getColor(R.color.scoreBg77));
                break;
            case 5:
                helper.setText(R.id.tvEvaluateType, item.dimessionName);
                myGrad.setColor(mContext.getColor(R.color.scoreBge4));
                break;
            case 6:
                helper.setText(R.id.tvEvaluateType, item.dimessionName);
                myGrad.setColor(mContext.getColor(R.color.scoreBgea));
                break;
        }
    }

}
