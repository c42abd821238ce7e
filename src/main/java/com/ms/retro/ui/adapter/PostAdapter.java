/*
 * Shows social posts, each with a nested grid of photos and a list of comments, and applies new
 * post lists through a background diff. setItems bumps dataVersion on every call, computes the
 * diff in an AsyncTask against a copy of the current list, and applies it on the main thread only
 * if no later call came in. onBindItem gives each row fresh layout managers and PostPartAdapters,
 * and the rebind callback added in createBinding refreshes both nested lists.
 */
package com.ms.retro.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.OnRebindCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.basepack.adapter.BaseBindingAdapter;
import com.ms.basepack.ui.ListDiffCallback;
import com.ms.retro.BR;
import com.ms.retro.databinding.PostBinding;
import com.ms.retro.data.entity.Post;
import com.ms.retro.mvvm.util.ObjectUtils2;
import com.orange.lomo.R;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends BaseBindingAdapter<Post, PostBinding> {
    private final DataBindingComponent bindingComponent;

    public PostAdapter(DataBindingComponent bindingComponent) {
        this.bindingComponent = bindingComponent;
        // Starts empty so setItems can compare, copy and count it without a null check.
        this.items = new ArrayList<>();
    }

    @Override
    protected boolean areItemsTheSame(Post oldItem, Post newItem) {
        // Posts are matched by body and photos together; contents are then judged by id and the
        // comment and like counts, so a post whose comments or likes changed is bound again.
        return ObjectUtils2.areEqual(oldItem.getBody(), newItem.getBody()) &&
                ObjectUtils2.areEqual(oldItem.getPhotos(), newItem.getPhotos());
    }

    @Override
    protected boolean areContentsTheSame(Post oldItem, Post newItem) {
        return ObjectUtils2.areEqual(oldItem.getId(), newItem.getId())
                && oldItem.getCommentCount() == newItem.getCommentCount()
                && oldItem.getLikeCount() == newItem.getLikeCount();
    }

    @Override
    protected PostBinding createBinding(ViewGroup parent, int viewType) {
        PostBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_social_list, parent, false, bindingComponent);
        // Photos and comments arrive after the post; each rebind, run as they do, redraws both lists.
        binding.addOnRebindCallback(new OnRebindCallback<PostBinding>() {
            @Override
            public void onBound(PostBinding bound) {
                // onBindItem sets both nested adapters together, so a photo adapter being present
                // means the comment adapter is too; before the first bind neither exists.
                if (bound.photoList.getAdapter() != null) {
                    bound.photoList.getAdapter().notifyDataSetChanged();
                    bound.commentList.getAdapter().notifyDataSetChanged();
                }
            }
        });
        return binding;
    }

    @Override
    protected void onBindItem(PostBinding binding, Post item, int position, int layoutPosition) {
        binding.setPost(item);
        final Context context = binding.photoList.getContext();
        // Photos are laid out in a vertical three-column grid.
        GridLayoutManager photoLayoutManager =
                new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
        binding.photoList.setLayoutManager(photoLayoutManager);

        RecyclerView.LayoutManager commentLayoutManager =
                new LinearLayoutManager(binding.commentList.getContext());
        // Auto-measure lets the comment list size itself to its rows inside the post row.
        commentLayoutManager.setAutoMeasureEnabled(true);
        binding.commentList.setLayoutManager(commentLayoutManager);
        // New nested adapters on every bind, since a recycled row may have shown another post;
        // each is told its row layout and the binding variable it fills.
        binding.photoList.setAdapter(new PostPartAdapter<>(bindingComponent, R.layout.item_social_photo,
                BR.photo, item.getPhotos()));
        binding.commentList.setAdapter(new PostPartAdapter<>(bindingComponent, R.layout.item_comment_simple,
                BR.comment, item.getComments()));

        // The adapter itself is passed to the layout as its user variable.
        binding.setUser(this);
    }

    @Override
    public void setItems(List<Post> newItems) {
        // Counted before any branch, so every call, even one that returns early, voids a diff
        // still running: call A sets version 4 and starts a diff, call B sets 5, and when A
        // finishes 4 != 5 so its result is dropped.
        dataVersion++;
        // Null empties the list at once and reports the removed range; for example 7 posts give
        // notifyItemRangeRemoved(0, 7).
        if (newItems == null) {
            int count = this.items.size();
            this.items.clear();
            notifyItemRangeRemoved(0, count);
        } else if (this.items.equals(newItems)) {
            return;
        } else {
            // The diff reads a copy of the current list, so a null call clearing it meanwhile does
            // not reach the diff.
            final List<Post> oldItems = new ArrayList<>(this.items);
            final int version = dataVersion;
            new AsyncTask<Void, Void, DiffUtil.DiffResult>() {
                @Override
                protected DiffUtil.DiffResult doInBackground(Void... voids) {
                    // Runs off the main thread; both callbacks delegate to this adapter's own
                    // identity and content rules.
                    return DiffUtil.calculateDiff(new ListDiffCallback<Post>(oldItems, newItems) {
                        @Override
                        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                            Post oldItem = oldList.get(oldItemPosition);
                            Post newItem = newList.get(newItemPosition);
                            return PostAdapter.this.areItemsTheSame(oldItem, newItem);
                        }

                        @Override
                        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                            Post oldItem = oldList.get(oldItemPosition);
                            Post newItem = newList.get(newItemPosition);
                            return PostAdapter.this.areContentsTheSame(oldItem, newItem);
                        }
                    });
                }

                @Override
                protected void onPostExecute(DiffUtil.DiffResult diffResult) {
                    if (version != dataVersion) {
                        // ignore update
                        return;
                    }
                    // The list is swapped just before dispatch, so the adapter's count matches the
                    // diff's new list when the notifications arrive.
                    PostAdapter.this.items.clear();
                    items.addAll(newItems);
                    diffResult.dispatchUpdatesTo(PostAdapter.this);
                }
            }.execute();
        }
    }
}
