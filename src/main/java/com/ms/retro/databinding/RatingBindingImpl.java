/*
 * Concrete rating-card binding that finds its views through the id table and has no layout
 * variables. The constructor maps seven slots, passes six to the base class, keeps the root card
 * itself and invalidates. executeBindings only clears the dirty flags, so after the first rebind
 * hasPendingBindings stays false until the next invalidateAll.
 */
package com.ms.retro.databinding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.ms.basepack.ui.widget.StateButton;
import com.orange.lomo.R;

public class RatingBindingImpl extends RatingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 through 6. Slot 0 is the root card, cast to CardView below.
        sViewsWithIds.put(R.id.iv_rating_header, 1);
        sViewsWithIds.put(R.id.tv_rating_content, 2);
        sViewsWithIds.put(R.id.bt_jump_google_play, 3);
        sViewsWithIds.put(R.id.bt_rating_survey, 4);
        sViewsWithIds.put(R.id.guideline, 5);
        sViewsWithIds.put(R.id.iv_close, 6);
    }
    // views
    private final CardView cardView;

    private long dirtyFlags = -1L;
    public RatingBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RatingBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
      super(dataBindingComponent, root, 0
            , (StateButton) bindings[3]
            , (StateButton) bindings[4]
            , (Guideline) bindings[5]
            , (AppCompatImageView) bindings[6]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // The root card has no public field, so it is held privately, and clearing its tag removes
        // the layout's binding tag.
        this.cardView =  (CardView)bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag used, and it marks a full rebind.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused with false.
        return false;
    }
}
