/*
 * RecyclerView adapter base that inflates each row through a subclass-made binding, binds the item
 * at its position, and routes clicks and long clicks to optional listeners. setItems applies a
 * first or null list at once. A later unequal list is diffed on an AsyncTask with the subclass's
 * areItemsTheSame and areContentsTheSame, then copied in and dispatched. A version counter drops
 * diffs overtaken by a newer setItems call. An optional load-more wrapper is installed on attach
 * and driven by setLoadMoreState.
 */
package com.ms.basepack.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nukc.LoadMoreWrapper.LoadMoreAdapter;
import com.github.nukc.LoadMoreWrapper.LoadMoreWrapper;
import com.ms.basepack.ui.ListDiffCallback;

import java.util.List;

public abstract class BaseBindingAdapter<T, V extends ViewDataBinding> extends RecyclerView.Adapter<BindingViewHolder<V>> {

    /**
     * Bumped by every setItems call, including ones that return early. A background diff compares
     * it with the value it started from.
     */
    protected int dataVersion = 0;
    protected OnItemClickListener<V> onItemClickListener;
    protected OnItemLongClickListener<V> onItemLongClickListener;
    protected OnBindListener<T,V> onBindListener;
    protected List<T> items;
    private LoadMoreWrapper loadMoreWrapper;
    private boolean loadMoreEnabled = false;
    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener ;

    @Override
    public final BindingViewHolder<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        V binding = createBinding(parent, viewType);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public final void onBindViewHolder(final BindingViewHolder<V> holder, int position) {
        onBindItem(holder.binding, items.get(position),position,holder.getLayoutPosition());
        // A reference to the outer object.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are read when clicked, not when bound, so a listener set later still
                // gets clicks on rows already shown.
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time, because the bind-time position
                    // goes stale once items move or are removed.
                    onItemClickListener.onItemClick(holder.binding, v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(holder.binding, v, holder.getAdapterPosition());
            }
        });
        // Runs after onBindItem, so this listener sees, and may override, what the subclass bound.
        if (onBindListener != null) {
            onBindListener.onBind(holder.binding,items.get(position),position,holder.getLayoutPosition());
        }
        // Applies pending binding changes now, so the row is laid out with its data rather than on
        // the next frame.
        holder.binding.executePendingBindings();
    }

    protected abstract V createBinding(ViewGroup parent, int viewType);

    protected abstract void onBindItem(V binding, T item, int position, int layoutPosition);

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Layout of the item at position, for adapters whose items use more than one layout. The base
     * adapter uses one layout and answers 0, the default view type.
     */
    public int getLayoutResId(int position) {
        return 0;
    }

    /**
     * Positions at or past the end are clamped to the last item: with 3 items, getItem(5) returns
     * items.get(2). Negative positions are not clamped and go straight to List.get.
     */
    public T getItem(int position) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        int itemCount = items.size();
        if (position >= itemCount) {
            return items.get(itemCount - 1);
        } else {
            return items.get(position);
        }
    }

    public void setItems(final List<T> newItems) {
        // Each call bumps the version so a diff still running for an older list is discarded.
        dataVersion++;
        final int startVersion;
        final List<T> previousItems;
        // The first list is taken as is and announced with a full refresh, with no diff. Null over
        // null changes nothing.
        if (this.items == null) {
            if (newItems == null) {
                return;
            }
            this.items = newItems;
            notifyDataSetChanged();
            return;
        } else if (newItems == null) {
            int countRemove = this.items.size();
            this.items = null;
            notifyItemRangeRemoved(0, countRemove);
            return;
        } else {
            if (items.equals(newItems)) {
                return;
            }
        }
        // Captured as finals for the task. items stays the old list until the diff finishes, so
        // getItemCount keeps matching the rows shown.
        startVersion = dataVersion;
        previousItems = this.items;
        new AsyncTask<Void, Void, DiffUtil.DiffResult>() {
            @Override
            protected DiffUtil.DiffResult doInBackground(Void... voids) {
                return DiffUtil.calculateDiff(new ListDiffCallback<T>(previousItems,newItems) {
                    @Override
                    public boolean areItemsTheSame(int oldPosition, int newPosition) {
                        T oldItem = oldList.get(oldPosition);
                        T newItem = newList.get(newPosition);
                        return BaseBindingAdapter.this.areItemsTheSame(oldItem, newItem);
                    }
                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        T oldItem = oldList.get(oldItemPosition);
                        T newItem = newList.get(newItemPosition);
                        return BaseBindingAdapter.this.areContentsTheSame(oldItem, newItem);
                    }
                });
            }

            @Override
            protected void onPostExecute(DiffUtil.DiffResult diffResult) {
                // A newer setItems call makes this result stale. For example, calls that leave
                // versions 3 and 4 start work, and only the version 4 state survives.
                if (startVersion != dataVersion) {
                    // ignore update
                    return;
                }
                // The old list object, the one passed in an earlier setItems call, is refilled in
                // place with newItems' contents before dispatch. The data then matches the diff as
                // the RecyclerView applies it.
                items.clear();
                items.addAll(newItems);
                diffResult.dispatchUpdatesTo(BaseBindingAdapter.this);
            }
        }.execute();
    }

    protected abstract boolean areItemsTheSame(T oldItem, T newItem) ;

    protected abstract boolean areContentsTheSame(T oldItem, T newItem) ;

    public void setLoadMoreState(int loadMoreState) {
        // Does nothing unless load more is enabled. The wrapper itself is created in
        // onAttachedToRecyclerView, so it must have run first.
        if (!loadMoreEnabled) {
            return;
        }
        // Each known state code sets the wrapper's flags as the cases below do. Any other value
        // leaves the wrapper unchanged.
        switch (loadMoreState) {
            case 10:
                loadMoreWrapper.setLoadMoreEnabled(true);
                break;
            case 11:
                loadMoreWrapper.setLoadMoreEnabled(false);
                break;
            case 12:
                loadMoreWrapper.setLoadFailed(true);
                loadMoreWrapper.setLoadMoreEnabled(false);
                break;
            case 13:
                loadMoreWrapper.setLoadMoreEnabled(false);
                loadMoreWrapper.setShowNoMoreEnabled(true);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener<V> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<V> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnBindListener(OnBindListener<T,V> onBindListener) {
        this.onBindListener = onBindListener;
    }

    /**
     * Sets up the load-more wrapper on the given RecyclerView when load more is enabled.
     *
     * @param recyclerView the RecyclerView this adapter is used with.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The wrapper starts with loading off and the no-more view allowed, so setLoadMoreState
        // must turn loading on. The listener is attached only if one was stored.
        if (loadMoreEnabled) {
            loadMoreWrapper = LoadMoreWrapper.with(this);
            if (loadMoreListener != null) {
                loadMoreWrapper.setListener(loadMoreListener);
            }
            loadMoreWrapper.setShowNoMoreEnabled(true);
            loadMoreWrapper.setLoadMoreEnabled(false);
            loadMoreWrapper.into(recyclerView);
        }
    }

    public interface OnBindListener<T,V extends ViewDataBinding> {
        void onBind(V itemBinding, T item, int position, int layoutPosition);
    }

    public interface OnItemClickListener<V extends ViewDataBinding> {
        void onItemClick(V itemBinding, View v, int position);
    }

    public interface OnItemLongClickListener<V extends ViewDataBinding> {
        boolean onItemLongClick(V itemBinding, View v, int position);
    }
}
