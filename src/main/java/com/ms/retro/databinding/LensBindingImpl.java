/*
 * Binds one Len to a list item made of a root frame, an inner frame whose background shows
 * selection, an icon and a label. setLens, or setVariable with id 9, stores the lens, watches it
 * in observer slot 0 and sets dirty bit 0x1. executeBindings then reads isSelected and getName and
 * writes clickability, background and label text. A change notification from the watched lens with
 * field id 0 sets the same bit, so the item is redrawn.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.ms.retro.data.entity.Len;
import com.ms.retro.mvvm.common.FilterNames;
import com.orange.lomo.R;

public class LensBindingImpl extends LensBinding {

            @Nullable
            private static final ViewDataBinding.IncludedLayouts sIncludes = null;
            @Nullable
            private static final SparseIntArray sViewsWithIds;
            static {
                        // There is no id map, so every bound view is found by its tag.
                        sViewsWithIds = null;
            }
            // views
            @NonNull
            private final FrameLayout mboundView0;
            @NonNull
            private final FrameLayout mboundView1;

            public LensBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
                        // Four slots: 0 is the root frame, 1 the inner frame, 2 the icon and 3 the
                        // label.
                        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
            }

            private LensBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                        // A local field count of 1 gives one observer slot, which setLens fills
                        // with the lens.
                        super(bindingComponent, root, 1, (ImageView) bindings[2], (TextView) bindings[3]);
                        // The mapping tags are cleared on the icon, both frames and the label once
                        // the views are found.
                        this.icon.setTag(null);
                        this.mboundView0 = (FrameLayout) bindings[0];
                        this.mboundView0.setTag(null);
                        this.mboundView1 = (FrameLayout) bindings[1];
                        this.mboundView1.setTag(null);
                        this.label.setTag(null);
                        setRootTag(root);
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
                                    // 0x2L is the invalidate-all bit. executeBindings tests the
                                    // mask 0x3, which covers this bit and the lens bit 0x1.
                                    mDirtyFlags = 0x2L;
                        }
                        requestRebind();
            }

            @Override
            /** @return true if variable is accepted, false if not. */
            public boolean setVariable(int variableId, @Nullable Object variable) {
                        boolean variableSet = true;
                        // Id 9 is the only accepted variable and is passed to setLens. Any other
                        // id leaves the binding unchanged and returns false.
                        if (9 == variableId) {
                                    setLens((Len) variable);
                        } else {
                                    variableSet = false;
                        }
                        return variableSet;
            }

            @Override
            public void setLens(@Nullable Len Lens) {
                        // Makes this lens the object watched in slot 0, replacing any earlier one,
                        // so onFieldChange receives its notifications.
                        updateRegistration(0, Lens);
                        this.mLens = Lens;
                        synchronized (this) {
                                    // The flags are changed under the lock because onLensChanged
                                    // also sets them and executeBindings clears them.
                                    mDirtyFlags |= 0x1L;
                        }
                        notifyPropertyChanged(9);
                        // Schedules executeBindings instead of writing the views now, so several
                        // setLens calls before the next pass lead to a single update.
                        super.requestRebind();
            }

            @Override
            protected void executeBindings() {
                        // Flags are copied and cleared under the lock. A change that arrives
                        // during the pass sets new bits and triggers another pass.
                        long dirtyFlags = 0;
                        synchronized (this) {
                                    dirtyFlags = mDirtyFlags;
                                    mDirtyFlags = 0;
                        }
                        Len lens = mLens;
                        java.lang.String lensLabel = null;
                        android.graphics.drawable.Drawable backgroundLensBox = null;
                        boolean lensSelected = false;
                        boolean lensNotSelected = false;
                        // Views are written only when the lens bit or the invalidate-all bit is
                        // set. With a null lens, lensSelected stays false and lensLabel stays
                        // null, so the item shows as unselected and the display name is looked up
                        // for null.
                        if ((dirtyFlags & 0x3L) != 0) {
                                    // read lens
                                    if (lens != null) {
                                                // read lens.isSelected()
                                                lensSelected = lens.isSelected();
                                                // read lens.getName()
                                                lensLabel = lens.getName();
                                    }
                                    if ((dirtyFlags & 0x3L) != 0) {
                                                if (lensSelected) {
                                                            dirtyFlags |= 0x8L;
                                                } else {
                                                            dirtyFlags |= 0x4L;
                                                }
                                    }
                                    // read lensSelected ? drawable.bg_box : drawable.selector_lens_box
                                    backgroundLensBox = ViewDataBinding.getDrawableFromResource(this.mboundView1, lensSelected ? R.drawable.bg_box : R.drawable.selector_lens_box);
                                    // read (!lensSelected)
                                    lensNotSelected = (!lensSelected);
                                    // read FilterNames.getFilterDisplayName(lensLabel)
                                    lensLabel = FilterNames.getFilterDisplayName(lensLabel);
                        }
                        // Traced for a selected lens: the icon is clickable, the root is not, and
                        // the inner frame gets bg_box. For an unselected lens, the root is
                        // clickable, the icon is not, and the background is selector_lens_box.
                        if ((dirtyFlags & 0x3L) != 0) {

                                    // lensNotSelected is the negation of lensSelected, so exactly
                                    // one of the icon and the root frame is clickable.
                                    this.icon.setClickable(lensSelected);

                                    this.mboundView0.setClickable(lensNotSelected);
                                    ViewBindingAdapter.setBackground(this.mboundView1, backgroundLensBox);
                                    // The label shows the display name that FilterNames gives for
                                    // the lens name, not the raw name.
                                    TextViewBindingAdapter.setText(this.label, lensLabel);
                        }
            }

            @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                        // Slot 0, the lens, is the only observed field. Any other slot returns
                        // false and causes no rebind.
                        switch (localFieldId) {
                                    case 0 :
                                                return onLensChanged((Len) object, fieldId);
                        }
                        return false;
            }

            private boolean onLensChanged(Len Lens, int fieldId) {
                        switch (fieldId) {
                                    // 0 means every property of the lens changed
                                    case 0 : {
                                                synchronized (this) {
                                                            mDirtyFlags |= 0x1L;
                                                }
                                                // Returning true tells the base class the binding is
                                                // dirty, so it schedules a pass.
                                                return true;
                                    }
                        }
                        // Any nonzero field id returns false and leaves the flags alone, so a
                        // change announced for a single property does not redraw the item.
                        return false;
            }

            // all bits set until the first binding pass
            private long mDirtyFlags = 0xffffffffffffffffL;
}
