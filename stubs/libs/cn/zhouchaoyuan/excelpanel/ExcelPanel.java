// Stand-in for excelPanel's ExcelPanel: a table scrolling both ways, with the top-left view and top headers as row 0 and each left header followed by its row of cells.
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.List;

public class ExcelPanel extends ScrollView {

    private final TableLayout table;
    private BaseExcelPanelAdapter<?, ?, ?> adapter;

    public ExcelPanel(Context context) {
        this(context, null);
    }

    public ExcelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        table = new TableLayout(context);
        horizontal.addView(table);
        addView(horizontal);
    }

    public void setAdapter(BaseExcelPanelAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
        adapter.panel = this;
        build();
    }

    /**
     * Rebuilds the table from the adapter's data; missing data leaves that part empty.
     */
    void build() {
        table.removeAllViews();
        if (adapter == null) return;
        Context context = getContext();
        TableRow top = new TableRow(context);
        View topLeft = adapter.onCreateTopLeftView();
        top.addView(topLeft != null ? topLeft : new View(context));
        int columns = adapter.topData == null ? 0 : adapter.topData.size();
        for (int j = 0; j < columns; j++) {
            // Every header and cell view is created and bound at once, always with view type 0.
            // The real ExcelPanel binds them lazily through RecyclerViews, using the adapter's
            // item view types.
            RecyclerView.ViewHolder holder = adapter.onCreateTopViewHolder(top, 0);
            adapter.onBindTopViewHolder(holder, j);
            top.addView(holder.itemView);
        }
        table.addView(top);

        int lefts = adapter.leftData == null ? 0 : adapter.leftData.size();
        int majors = adapter.majorData == null ? 0 : adapter.majorData.size();
        for (int i = 0; i < Math.max(lefts, majors); i++) {
            TableRow row = new TableRow(context);
            if (i < lefts) {
                RecyclerView.ViewHolder holder = adapter.onCreateLeftViewHolder(row, 0);
                adapter.onBindLeftViewHolder(holder, i);
                row.addView(holder.itemView);
            } else {
                row.addView(new View(context));
            }
            List<?> cells = i < majors ? adapter.majorData.get(i) : null;
            for (int j = 0; cells != null && j < cells.size(); j++) {
                RecyclerView.ViewHolder holder = adapter.onCreateCellViewHolder(row, 0);
                adapter.onBindCellViewHolder(holder, i, j);
                row.addView(holder.itemView);
            }
            table.addView(row);
        }
    }
}
