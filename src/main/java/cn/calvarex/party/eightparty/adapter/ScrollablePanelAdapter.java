/*
 * Feeds a spreadsheet-like panel from the excelpanel library with string cells, a top header row,
 * a left header column and a fixed top-left corner. The lists majorData, topData and leftData are
 * not declared here and are inherited from BaseExcelPanelAdapter; each bind method looks up its
 * text by position. Cells and left headers share item_scrollablepancel and one holder type, and
 * both tint even rows the same way.
 */
package cn.calvarex.party.eightparty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;
import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter;

public class ScrollablePanelAdapter extends BaseExcelPanelAdapter<String, String, String> {

    /**
     * Kept for the inflate calls in the create methods, and also passed to the base class.
     */
    private final Context mContext;

    public ScrollablePanelAdapter(Context mContext) {
        super(mContext);
        this.mContext=mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout_ attributes on the XML root are not applied;
        // the holder needs only the tv_text child.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_scrollablepancel, null);
        return new ThisHolder(itemView);
    }

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int vertical_position, int horizontal_position) {
        ThisHolder thisHolder= (ThisHolder) holder;
        // majorData is indexed by row and then by column: the outer list holds rows, and each
        // inner list holds one row's cells.
        thisHolder.tv_text.setText(majorData.get(vertical_position).get(horizontal_position));
        // Even rows get the tint and odd rows lose it, as a reused holder may carry it. The left
        // header uses the same test so the tint lines up across both panes.
        if (vertical_position%2==0){
            thisHolder.tv_text.setBackgroundColor(Color.rgb(233,240, 245));
        } else {
            thisHolder.tv_text.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_top_scrollablepancel, null);
        return new ThisHolder(itemView);
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int horizontal_position) {
        ThisHolder thisHolder= (ThisHolder) holder;
        // The header text comes from topData by column index; this row gets no striping.
        thisHolder.tv_text.setText(topData.get(horizontal_position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_scrollablepancel, null);
        return new ThisHolder(itemView);
    }

    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int vertical_position) {
        ThisHolder thisHolder= (ThisHolder) holder;
        // The row index picks the header text from leftData, matching the row order of majorData.
        thisHolder.tv_text.setText(leftData.get(vertical_position));
        if (vertical_position%2==0){
            thisHolder.tv_text.setBackgroundColor(Color.rgb(233,240, 245));
        } else {
            thisHolder.tv_text.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public View onCreateTopLeftView() {
        // The corner view has no data bound to it and is returned as inflated.
        return LayoutInflater.from(mContext).inflate(R.layout.item_topleft_view, null);
    }

    /**
     * One holder class serves cells and both header kinds, because every layout used here has a
     * tv_text view.
     */
    class ThisHolder extends RecyclerView.ViewHolder {
        public TextView tv_text;

        public ThisHolder(View itemView) {
            super(itemView);
            tv_text=itemView.findViewById(R.id.tv_text);
        }
    }
}
