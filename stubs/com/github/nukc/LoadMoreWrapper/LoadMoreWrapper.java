// Stand-in for com.github.nukc:LoadMoreWrapper (not served): LoadMoreWrapper, only the members the
// app calls. Settings go to the LoadMoreAdapter it wraps around the app's adapter.
package com.github.nukc.LoadMoreWrapper;

import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreWrapper {

    private final LoadMoreAdapter loadMoreAdapter;

    private LoadMoreWrapper(RecyclerView.Adapter<?> adapter) {
        loadMoreAdapter = new LoadMoreAdapter(adapter);
    }

    public static LoadMoreWrapper with(RecyclerView.Adapter<?> adapter) {
        return new LoadMoreWrapper(adapter);
    }

    public LoadMoreWrapper setListener(LoadMoreAdapter.OnLoadMoreListener listener) {
        loadMoreAdapter.setOnLoadMoreListener(listener);
        return this;
    }

    public LoadMoreWrapper setLoadMoreEnabled(boolean enabled) {
        loadMoreAdapter.setLoadMoreEnabled(enabled);
        return this;
    }

    public LoadMoreWrapper setShowNoMoreEnabled(boolean enabled) {
        loadMoreAdapter.setShowNoMoreEnabled(enabled);
        return this;
    }

    public LoadMoreWrapper setLoadFailed(boolean failed) {
        loadMoreAdapter.setLoadFailed(failed);
        return this;
    }

    /**
     * Puts the wrapping adapter on the RecyclerView.
     */
    public LoadMoreAdapter into(RecyclerView recyclerView) {
        recyclerView.setAdapter(loadMoreAdapter);
        return loadMoreAdapter;
    }
}
