/*
 * Adds a top offset of a fixed pixel count to every list item except the first, so items sit apart
 * by equal gaps.
 */
package com.ms.basepack.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of space pixels between the items of a vertical list, none above the first.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (-1, e.g. one being removed) also fails this test, so it
        // gets no gap.
        if (position > 0) {
            outRect.top = space;
        }
    }
}
