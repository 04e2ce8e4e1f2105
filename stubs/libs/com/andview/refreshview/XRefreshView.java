// Stand-in for XRefreshView (pull-to-refresh container): holds its content; pulling the content down from its top asks the listener to refresh.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }
    }

    private final int touchSlop;
    /**
     * How far the content must be pulled (px) for a refresh.
     */
    private final int refreshDistance;
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean refreshing;
    private float downY;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /**
     * Load-more has no footer in the stand-in; the settings below only concern it or the
     * header's animation.
     */
    public void setPullLoadEnable(boolean enable) {
    }

    public void setSilenceLoadMore(boolean silence) {
    }

    public void setAutoLoadMore(boolean auto) {
    }

    public void setPreLoadCount(int count) {
    }

    public void setPinnedTime(int time) {
    }

    public void setMoveForHorizontal(boolean move) {
    }

    /**
     * Refreshes as a pull-down does, unless a refresh is still running.
     */
    public void startRefresh() {
        if (refreshing || listener == null) return;
        refreshing = true;
        listener.onRefresh(true);
    }

    /**
     * The success flag is ignored, and there is no header whose finished state it could set. It
     * only clears the flag that startRefresh checks.
     */
    public void stopRefresh(boolean success) {
        refreshing = false;
    }

    private boolean contentCanScrollUp() {
        View content = getChildAt(0);
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return pullRefreshEnable && !refreshing && ev.getY() - downY > touchSlop && !contentCanScrollUp();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullRefreshEnable) return false;
        View content = getChildAt(0);
        float pulled = Math.max(0, ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Shows the pull by shifting the content half the distance pulled. There is no
                // refresh header, unlike the real XRefreshView.
                if (content != null) content.setTranslationY(pulled / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) content.setTranslationY(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= refreshDistance) startRefresh();
                break;
        }
        return true;
    }
}
