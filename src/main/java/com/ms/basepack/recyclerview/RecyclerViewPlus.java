/*
 * The layout is built in code as a vertical LinearLayout. The refresh layout takes all remaining
 * height, with the footer below it. A pull calls onRefresh and reaching the last item calls
 * onLoadMore; the caller must end either one with setPullLoadMoreCompleted, because the two flags
 * that block new starts are cleared nowhere else. Load-more needs a LinearLayoutManager, such as
 * the one set by setLinearLayout.
 */
package com.ms.basepack.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A list with pull-to-refresh (a SwipeRefreshLayout around a RecyclerView) and load-more: when the
 * user scrolls down to the last item, the listener's onLoadMore runs and a footer shows until
 * setPullLoadMoreCompleted. A refresh and a load-more never run at the same time.
 */
public class RecyclerViewPlus extends LinearLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final TextView footerView;
    private PullLoadMoreListener pullLoadMoreListener;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    /**
     * False once the list has nothing more to load; scrolling to the end then does nothing.
     */
    private boolean pushRefreshEnable = true;

    public RecyclerViewPlus(Context context) {
        this(context, null);
    }

    public RecyclerViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A height of 0 with weight 1 makes the list fill whatever height the footer leaves.
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        // 12dp converted to pixels for the screen's density.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setVisibility(View.GONE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a load-more is cancelled at once, and onRefresh is not called.
                if (loadingMore) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // The flag is set even without a listener and is cleared only by
                // setPullLoadMoreCompleted.
                refreshing = true;
                if (pullLoadMoreListener != null) {
                    pullLoadMoreListener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only downward scrolls count. Upward scrolls and layout passes with dy 0 never
                // start a load-more.
                if (dy <= 0 || !pushRefreshEnable || refreshing || loadingMore) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // Example: with 20 items, a last visible index of 19 starts a load-more. For an
                // empty list both sides are -1, so the NO_POSITION check keeps it from firing.
                if (lastVisible != RecyclerView.NO_POSITION && lastVisible == layoutManager.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        // The flag is set before the listener runs, so further scroll events during the load do
        // not fire it again.
        loadingMore = true;
        footerView.setVisibility(View.VISIBLE);
        if (pullLoadMoreListener != null) {
            pullLoadMoreListener.onLoadMore();
        }
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setColorSchemeResources(int... colorResIds) {
        swipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    /**
     * Shows or hides the refresh indicator. Showing it does not call onRefresh.
     */
    public void setRefreshing(final boolean refreshing) {
        // The call is posted to the view's queue, so it takes effect later on the main thread and
        // may be made from another thread. The refreshing field is left unchanged, so showing the
        // indicator this way does not block load-more.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    public void setFooterViewText(int resId) {
        footerView.setText(resId);
    }

    public void setPushRefreshEnable(boolean enable) {
        // Pass false when there is nothing more to load and true to allow loading again.
        pushRefreshEnable = enable;
    }

    /**
     * Ends a running refresh or load-more: hides both indicators and lets the next one start.
     */
    public void setPullLoadMoreCompleted() {
        refreshing = false;
        // Hiding the indicator is posted, so it takes effect after this method returns.
        setRefreshing(false);
        loadingMore = false;
        footerView.setVisibility(View.GONE);
    }

    public void scrollToTop() {
        // Jumps to the first item without animating.
        recyclerView.scrollToPosition(0);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        pullLoadMoreListener = listener;
    }

    /**
     * Both callbacks run on the main thread, from the pull gesture or the scroll listener.
     */
    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
