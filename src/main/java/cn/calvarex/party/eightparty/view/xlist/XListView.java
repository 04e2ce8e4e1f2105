/*
 * Reuses ListView's touch handling but takes vertical moves at the top to grow a header that
 * starts at height zero. The header's height is the whole pull state, and release compares it to
 * refreshHeight. The flags refreshing, loading and pullLoadEnable are shared by touch, scroll and
 * the public calls. Callers must answer onRefresh with stopRefresh and onLoadMore with
 * setPullLoadEnable, or the list stays refreshing or loading.
 */
package cn.calvarex.party.eightparty.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull-down refresh and a "加载更多" footer. Its header row is list position 0, so the
 * adapter's rows start at position 1. Pulling the top down past a threshold and letting go calls
 * onRefresh until stopRefresh(); clicking the footer, or scrolling to it, calls onLoadMore. The
 * footer shows only while setPullLoadEnable(true), and each setPullLoadEnable ends a running load.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Half the finger travel becomes header height: a 100 px drag grows the header by 50 px.
     */
    private static final float PULL_RATIO = 0.5f;

    private IXListViewListener listener;
    private TextView headerText;
    private TextView footerText;
    private int refreshHeight;
    /**
     * -1 means no gesture is tracked, so a move that arrives without a down starts measuring from
     * its own point.
     */
    private float lastY = -1;
    private boolean refreshing = false;
    private boolean loading = false;
    private boolean pullLoadEnable = false;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Converts dp to px: at density 2.0 the padding is 20 px and refreshHeight is 120 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setText("下拉刷新");
        // The text starts at height 0, so the header is invisible until pulled.
        header.addView(headerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, so the header takes no clicks. It still shifts adapter rows to start at
        // position 1.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(padding, padding, padding, padding);
        footerText.setText("加载更多");
        footerText.setVisibility(View.GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);

        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Clears a running load so the next page can be asked for. Passing false hides the footer
        // when nothing more remains.
        loading = false;
        footerText.setText("加载更多");
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setText("下拉刷新");
        setHeaderHeight(0);
    }

    private void startLoadMore() {
        // Stops a second onLoadMore while one runs, because both the footer click and the idle
        // scroll can reach this point.
        if (!pullLoadEnable || loading || listener == null) {
            return;
        }
        loading = true;
        footerText.setText("正在加载...");
        listener.onLoadMore();
    }

    private int getHeaderHeight() {
        return headerText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerText.getLayoutParams();
        // Clamped so that an upward drag never makes the height negative.
        params.height = Math.max(0, height);
        headerText.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Pulls only while the header row is at the top. An already open header also lets
                // upward moves shrink it. The int cast truncates, so a 3 px move adds 1 px, not
                // 1.5.
                if (!refreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY * PULL_RATIO));
                    headerText.setText(getHeaderHeight() >= refreshHeight ? "松开刷新" : "下拉刷新");
                    // Returning true keeps the list itself from scrolling during the pull.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && getHeaderHeight() > 0) {
                    // Without a listener, even a long pull snaps back to 0.
                    if (getHeaderHeight() >= refreshHeight && listener != null) {
                        refreshing = true;
                        headerText.setText("正在刷新...");
                        // Holds the header open at refreshHeight with the status text until
                        // stopRefresh closes it.
                        setHeaderHeight(refreshHeight);
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows: with 10 adapter rows the count is 12, and
        // the footer is at position 11.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
