// Stand-in for com.github.nukc:LoadMoreWrapper (not served): LoadMoreAdapter, an adapter that
// shows the wrapped adapter's items plus a footer row ("loading", "no more" or "failed"); binding
// the loading footer asks the listener for more.
package com.github.nukc.LoadMoreWrapper;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings({"rawtypes", "unchecked"})
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = -404;

    private final RecyclerView.Adapter adapter;
    private OnLoadMoreListener listener;
    private final Enabled enabled = new Enabled();
    private boolean showNoMoreEnabled;
    private boolean loadFailed;

    LoadMoreAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    void setLoadMoreEnabled(boolean loadMoreEnabled) {
        enabled.loadMoreEnabled = loadMoreEnabled;
        notifyDataSetChanged();
    }

    void setShowNoMoreEnabled(boolean showNoMoreEnabled) {
        this.showNoMoreEnabled = showNoMoreEnabled;
        notifyDataSetChanged();
    }

    void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return enabled.loadMoreEnabled || loadFailed || showNoMoreEnabled;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        // A plain text row stands in for the library's footer layouts.
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            adapter.onBindViewHolder(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        if (loadFailed) {
            footer.setText("Load failed");
        } else if (enabled.loadMoreEnabled) {
            footer.setText("Loading…");
            if (listener != null) {
                listener.onLoadMore(enabled);
            }
        } else {
            footer.setText("No more");
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(Enabled enabled);
    }

    /**
     * Handed to the listener, which turns load-more off when nothing more is left.
     */
    public class Enabled {
        private boolean loadMoreEnabled;

        public void setLoadMoreEnabled(boolean loadMoreEnabled) {
            LoadMoreAdapter.this.setLoadMoreEnabled(loadMoreEnabled);
        }
    }
}
