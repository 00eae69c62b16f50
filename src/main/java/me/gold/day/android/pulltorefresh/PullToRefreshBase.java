/*
 * A vertical LinearLayout stacks a header, the subclass's scrollable view and a footer, with
 * header and footer starting at zero height. Touch moves are intercepted only when the inner view
 * is at its top or bottom and the finger has passed the touch slop. The header or footer then
 * grows with half the finger distance. Releasing past the threshold marks that side refreshing and
 * calls the listener once. A second refresh on the same side is ignored until the caller runs the
 * matching complete method, which collapses it again.
 */
package me.gold.day.android.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.calrenor.day.api.R;

/**
 * 下拉刷新、上拉加载的容器：头部和底部之间放可刷新的视图。在顶部下拉、在底部上拉超过
 * 阈值后松开，通知监听者；刷新完成后由调用方收起
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger travel is divided by this, so the header or footer grows half as fast as the finger
     * moves.
     */
    private static final float FRICTION = 2f;

    protected T refreshableView;
    private final View headerView;
    private final TextView headerHint;
    private final TextView headerTime;
    private final ProgressBar headerProgress;
    private final View footerView;
    private final TextView footerHint;
    /**
     * Release distance, 60 dp in pixels; at density 2 it is 120 px, which needs about 240 px of
     * finger travel at FRICTION 2.
     */
    private final int threshold;
    private final int touchSlop;

    private OnRefreshListener<T> refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    /**
     * Set when a refresh starts and cleared only by the complete methods; while set, that side can
     * be neither dragged nor started again.
     */
    private boolean refreshingDown;
    private boolean refreshingUp;
    /**
     * Y of the last ACTION_DOWN, recorded in onInterceptTouchEvent and used by onTouchEvent to
     * measure the whole drag from that point.
     */
    private float downY;
    private boolean dragging;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated without a parent, header and footer get layout params only from the addView
        // calls below, so setHeight, which reads those params, must run after them.
        headerView = inflate(context, R.Layout.pull_to_refresh_header, null);
        headerHint = (TextView) headerView.findViewById(R.Id.pull_to_refresh_header_hint_textview);
        headerTime = (TextView) headerView.findViewById(R.Id.pull_to_refresh_header_time);
        headerProgress = (ProgressBar) headerView.findViewById(R.Id.pull_to_refresh_header_progressbar);
        footerView = inflate(context, R.Layout.pull_to_load_footer, null);
        footerHint = (TextView) footerView.findViewById(R.Id.pull_to_load_footer_hint_textview);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Height 0 with weight 1 gives the inner view all the space left over by header and
        // footer.
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setHeight(headerView, 0);
        setHeight(footerView, 0);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可刷新的视图已滚到顶部 */
    protected abstract boolean isReadyForPullDown();

    /** 可刷新的视图已滚到底部 */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        headerTime.setText(getResources().getString(R.String.pull_to_refresh_header_last_time) + label);
    }

    /**
     * delayMillis 毫秒后开始下拉刷新，和用户下拉松开一样
     */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // Runs startPullDown on the UI thread after the delay; if a pull-down refresh is already
        // running when it fires, nothing happens.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startPullDown();
            }
        }, delayMillis);
    }

    /**
     * Callers must invoke this when loading ends; otherwise refreshingDown stays true, the header
     * stays open and it cannot be pulled again.
     */
    public void onPullDownRefreshComplete() {
        refreshingDown = false;
        setHeight(headerView, 0);
    }

    public void onPullUpRefreshComplete() {
        refreshingUp = false;
        setHeight(footerView, 0);
    }

    /**
     * The flag is set and the header opened to exactly threshold height before the listener is
     * called, so the listener already sees the refreshing state.
     */
    private void startPullDown() {
        if (refreshingDown) {
            return;
        }
        refreshingDown = true;
        headerHint.setText(R.String.pull_to_refresh_header_hint_loading);
        headerProgress.setVisibility(VISIBLE);
        setHeight(headerView, threshold);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    /**
     * Protected so subclasses can start loading without a drag, as the list view does when
     * scrolling stops at the bottom.
     */
    protected void startPullUp() {
        if (refreshingUp) {
            return;
        }
        refreshingUp = true;
        footerHint.setText(R.String.pull_to_refresh_header_hint_loading);
        setHeight(footerView, threshold);
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
        // 收起时不画，免得内容溢出到列表之外
        view.setVisibility(height > 0 ? VISIBLE : INVISIBLE);
    }

    /**
     * The sign of dy picks the side: positive (finger moving down) means pull-down, negative means
     * pull-up; both also need the side enabled, idle and the inner view at its edge.
     */
    private boolean canPullDown(float dy) {
        return dy > 0 && pullRefreshEnabled && !refreshingDown && isReadyForPullDown();
    }

    private boolean canPullUp(float dy) {
        return dy < 0 && pullLoadEnabled && !refreshingUp && isReadyForPullUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // Re-evaluated on every move, so jitter under the slop or a drag while the list is
            // mid-scroll leaves events with the child; once true, the rest of the gesture goes to
            // onTouchEvent.
            dragging = Math.abs(dy) > touchSlop && (canPullDown(dy) || canPullUp(dy));
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Example at density 2: down at y 100, now at 400, so pulled is 150, above threshold 120;
        // the hint reads ready, the header is 150 px tall, and releasing here starts the refresh.
        float pulled = (ev.getY() - downY) / FRICTION;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (canPullDown(pulled)) {
                    headerProgress.setVisibility(GONE);
                    headerHint.setText(pulled > threshold ? R.String.pull_to_refresh_header_hint_ready
                            : R.String.pull_to_refresh_header_hint_normal);
                    setHeight(headerView, (int) pulled);
                } else if (canPullUp(pulled)) {
                    footerHint.setText(-pulled > threshold ? R.String.pull_to_refresh_footer_hint_ready
                            : R.String.pull_to_refresh_header_hint_normal2);
                    setHeight(footerView, (int) -pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Short of the threshold, the side simply collapses to zero and no listener is
                // called.
                if (canPullDown(pulled)) {
                    if (pulled > threshold) {
                        startPullDown();
                    } else {
                        setHeight(headerView, 0);
                    }
                } else if (canPullUp(pulled)) {
                    // pulled is negative on this side, so it is negated before comparing with the
                    // threshold.
                    if (-pulled > threshold) {
                        startPullUp();
                    } else {
                        setHeight(footerView, 0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
