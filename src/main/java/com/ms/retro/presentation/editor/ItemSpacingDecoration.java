/*
 * Adds 2dp spacing around RecyclerView items, with a wider 6dp gap before the first item and after
 * the last, so the row has padded ends.
 */
package com.ms.retro.presentation.editor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Converted once from dp to pixels when the decoration is created.
     */
    private int spacing = ConvertUtils.dp2px(2);

    @Override
    public void getItemOffsets(final Rect outRect, final View view,
                  final RecyclerView parent,
                  final RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        outRect.top = spacing;
        outRect.bottom = spacing;

        // Only the first item gets triple spacing on its left. Other items get single spacing, and
        // since only the left side is set between items, neighbours end up 2dp apart.
        if (position == 0) {
            outRect.left = spacing * 3;
        } else {
            outRect.left = spacing;
        }

        // When position equals the adapter's getItemCount() minus one, the right side also gets 6dp.
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.right = spacing * 3;
        }
    }
}
