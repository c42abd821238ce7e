/*
 * Turns a View click into a callback that also receives the position fixed at construction, so one
 * callback can serve many list items.
 */
package com.ms.retro.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final Callback callback;
    final int position;

    public PositionClickListener(Callback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    public interface Callback {
        void onItemClick(int position, View view);
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }
}
