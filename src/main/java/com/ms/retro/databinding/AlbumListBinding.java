/*
 * Binds the album list layout by mapping six tagged views, including an empty_state layout bound
 * as a child, and routes cover clicks through a PositionClickListener back into onItemClick.
 * Setters store a value, mark a bit in dirtyFlags and request a rebind. executeBindings later
 * swaps the flags out and touches only the views whose bits are set. Loading drives the child's
 * visibility, while the listener is read only at click time.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.retro.binding.ViewClickListener;
import com.ms.retro.listener.PositionClickListener;
import com.ms.retro.viewmodel.ImageActionViewModel;
import com.orange.lomo.R;
import com.garvilin.android.BannerAd;

/**
 * Implements PositionClickListener.Callback, so clicks on the cover arrive in onItemClick with source id
 * 1.
 */
public class AlbumListBinding extends AlbumListBaseBinding implements PositionClickListener.Callback {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCallback2;
    private final BaseEmptyStateBinding emptyState;
    /**
     * Starts with every bit set, so nothing is skipped before invalidateAll runs; the bits used
     * are 0x1 for listener, 0x2 for loading and 0x8 for a full rebind.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot layout of the six-element bindings array: 0 the coordinator root, 1 the cover, 2
        // the included empty_state binding, 3 the list, 4 the focus view, 5 the banner.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"empty_state"}, new int[] {2}, new int[] {R.layout.empty_state});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.album_list, 3);
        sViewsWithIds.put(R.id.v_focus, 4);
        sViewsWithIds.put(R.id.banner_ad, 5);
    }

    public AlbumListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AlbumListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[3], (BannerAd) bindings[5],
                (CoordinatorLayout) bindings[0], (ImageView) bindings[1], (android.view.View) bindings[4]);
        // Clears the binding tags that mapBindings used to locate these views, leaving those tags
        // free for other use.
        this.root.setTag(null);
        this.cover.setTag(null);
        this.emptyState = (BaseEmptyStateBinding) bindings[2];
        setContainedBinding(this.emptyState);
        setRootTag(root);
        // Source id 1 is the value onItemClick receives for cover clicks; this listener object is
        // created once and reused on every bind.
        this.mCallback2 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them, because 0x8 alone is enough: each check
            // in executeBindings includes that bit.
            dirtyFlags = 0x8L;
        }
        this.emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewState(ImageActionViewModel ViewState) {
    }

    @Override
    public void setLoading(boolean Loading) {
        loading = Loading;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setListener(ViewClickListener Listener) {
        listener = Listener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // localize variables for thread safety
        ViewClickListener listener = this.listener;
        boolean listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onClick(view);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter that runs during binding marks
        // a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean loading = this.loading;
        if ((dirtyFlags & 0x8L) != 0) {
            this.cover.setOnClickListener(mCallback2);
        }
        // Mask 0xa is 0x8 plus 0x2. For example, setLoading(true) sets 0x2, so the next pass calls
        // setVisible(true); a listener change alone (0x1) skips this step.
        if ((dirtyFlags & 0xaL) != 0) {
            this.emptyState.setVisible(loading);
        }
        // Runs the child's pending bindings right after its variable was set, so the empty state
        // updates in this same pass.
        ViewDataBinding.executeBindingsOn(emptyState);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((com.ms.retro.binding.ViewClickListener) variable);
        }
        else if (BR.loading == variableId) {
            setLoading((Boolean) variable);
        }
        else if (BR.viewState == variableId) {
            setViewState((com.ms.retro.viewmodel.ImageActionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
