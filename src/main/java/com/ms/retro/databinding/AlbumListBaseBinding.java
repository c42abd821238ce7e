/*
 * Defines the abstract binding for the album list screen: a concrete subclass locates the views
 * and hands them to the constructor, which keeps them as public final fields. The subclass also
 * implements the setters that fill the protected loading and listener state, which a later rebind
 * reads.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.retro.binding.ViewClickListener;
import com.ms.retro.viewmodel.ImageActionViewModel;
import com.garvilin.android.BannerAd;

public abstract class AlbumListBaseBinding extends ViewDataBinding {
    // views
    public final RecyclerView recyclerView;

    public final android.widget.ImageView cover;
    public final android.view.View menuAnchor;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout root;
    // variables
    protected boolean loading;
    protected ViewClickListener listener;

    /**
     * Argument order must match what the subclass passes: root1 is stored as the root field and
     * focusView as menuAnchor, separate from the root view given to ViewDataBinding.
     */
    protected AlbumListBaseBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView albumList,
            BannerAd adBanner, CoordinatorLayout root1, ImageView cover, android.view.View focusView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = albumList;
        this.root = root1;
        this.cover = cover;
        this.menuAnchor = focusView;
    }

    public abstract void setListener(ViewClickListener listener);

    public abstract void setViewState(ImageActionViewModel viewState);

    public abstract void setLoading(boolean loading);
}
