/*
 * Data binding for a layout with no variables: a root FrameLayout holding a ViewPager and a
 * BannerAd view. The constructor finds the views, hands them to BannerBinding and requests one
 * binding pass. Each pass only clears the dirty flags, because nothing is bound to the views.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.orange.lomo.R;
import com.garvilin.android.BannerAd;

public class BannerBindingImpl extends BannerBinding {

            @Nullable
            private static final ViewDataBinding.IncludedLayouts sIncludes = null;
            @Nullable
            private static final SparseIntArray sViewsWithIds;
            static {
                        sViewsWithIds = new SparseIntArray();
                        // View ids are mapped to slots in the bindings array. Slot 0 is the root,
                        // which is found by its tag, not by an id.
                        sViewsWithIds.put(R.id.vp_gallery, 1);
                        sViewsWithIds.put(R.id.banner_ad, 2);
            }
            // views
            @NonNull
            private final FrameLayout mboundView0;

            public BannerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
                        // The array has three slots: the root plus the two views found by id.
                        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
            }

            private BannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                        // A local field count of 0 means nothing is observed. Slot 2 holds the ad
                        // view and slot 1 the pager, in the parameter order BannerBinding expects.
                        super(bindingComponent, root, 0, (BannerAd) bindings[2], (ViewPager) bindings[1]);
                        this.mboundView0 = (FrameLayout) bindings[0];
                        // Clears the tag that mapBindings used to find the root, leaving the
                        // view's tag free.
                        this.mboundView0.setTag(null);
                        // Stores this binding on the root view so it can be looked up again from
                        // that view.
                        setRootTag(root);
                        // Marks everything dirty and schedules a pass, so hasPendingBindings is
                        // true until executeBindings has run.
                        invalidateAll();
            }

            @Override
            public boolean hasPendingBindings() {
                        synchronized (this) {
                                    return mDirtyFlags != 0;
                        }
            }

            @Override
            public void invalidateAll() {
                        synchronized (this) {
                                    // 0x2L is the only dirty bit this binding ever sets.
                                    mDirtyFlags = 0x2L;
                        }
                        requestRebind();
            }

            @Override
            /** @return true if variable is accepted, false if not. */
            public boolean setVariable(int variableId, @Nullable Object variable) {
                        // No variable id is accepted, so every setVariable call is rejected.
                        return false;
            }

            @Override
            protected void executeBindings() {
                        synchronized (this) {
                                    // With nothing to write to the views, clearing the flags is
                                    // the whole pass.
                                    mDirtyFlags = 0;
                        }
            }

            @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                        // No fields are observed, so this callback never asks for a rebind.
                        return false;
            }

            // all bits set until the first binding pass
            private long mDirtyFlags = 0xffffffffffffffffL;
}
