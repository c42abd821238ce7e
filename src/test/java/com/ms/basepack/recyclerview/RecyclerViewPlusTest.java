/*
 * Tests load-more triggering on the RecyclerViewPlus wrapper. The wrapper gets a linear layout, an
 * adapter of 30 fixed-height rows and a listener that counts onLoadMore calls. It is laid out at
 * 300 by 300 and its inner RecyclerView is scrolled directly. The counter is an instance field,
 * and JUnit makes a new instance per test, so it starts at zero each time.
 */
package com.ms.basepack.recyclerview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecyclerViewPlusTest {

    private int loads;

    /**
     * onLoadMore runs once when the list is scrolled to its last item, not again until the load
     * is completed, and not at all once push refresh is off.
     */
    @Test
    public void scrollingToTheEndLoadsMoreOncePerCompletion() {
        RecyclerViewPlus list = new RecyclerViewPlus(RuntimeEnvironment.getApplication());
        list.setLinearLayout();
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                // Each row is 50 px high, so 30 rows make 1500 px against a 300 px viewport: six
                // rows show at a time and the content can scroll 1200 px.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        list.setOnPullLoadMoreListener(new RecyclerViewPlus.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        // Measured and laid out by hand because the view has no window; without this it would have
        // no size and lay out no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 300);
        // Scrolls go to the inner RecyclerView, found by search, since the wrapper holds it as a
        // descendant.
        RecyclerView recyclerView = findRecyclerView(list);

        // 200 px shows rows 4 to 9 of 29, far from the end, so no load fires.
        recyclerView.scrollBy(0, 200);
        assertEquals(0, loads);
        // 5000 is clamped to the 1200 px scroll range, which reaches row 29 and fires one load.
        recyclerView.scrollBy(0, 5000);
        assertEquals(1, loads);
        // Leaving and returning to the end while the load is pending must not fire again.
        recyclerView.scrollBy(0, -100);
        recyclerView.scrollBy(0, 100);
        assertEquals(1, loads);

        // Completion re-arms the trigger, so the same back-and-forth scroll now loads a second
        // time.
        list.setPullLoadMoreCompleted();
        recyclerView.scrollBy(0, -100);
        recyclerView.scrollBy(0, 100);
        assertEquals(2, loads);

        list.setPullLoadMoreCompleted();
        // With push refresh off, reaching the end no longer calls onLoadMore, even after
        // completion.
        list.setPushRefreshEnable(false);
        recyclerView.scrollBy(0, -100);
        recyclerView.scrollBy(0, 100);
        assertEquals(2, loads);
    }

    private static RecyclerView findRecyclerView(View view) {
        // Depth-first search that returns the first RecyclerView found, the view itself included,
        // or null when there is none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
