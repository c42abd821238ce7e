/*
 * Tests the binding adapter's list replacement. Replacing three items with two must reach
 * observers as one removal at index 1. Asking for an item of an empty list must give null. The
 * adapter is an anonymous subclass that compares strings by equals and never creates bindings, so
 * no views are built.
 */
package com.ms.basepack.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseBindingAdapterTest {

    /**
     * A shorter list is diffed against the old one: the adapter reports one removal at the right
     * place (old and new list sizes must not be swapped in the diff callback).
     */
    @Test
    public void setItemsDiffsAShorterListAsARemoval() throws InterruptedException {
        BaseBindingAdapter<String, ViewDataBinding> adapter = newAdapter();
        final List<String> events = new ArrayList<>();
        // Records only removals and insertions; a change or move notification would leave the list
        // empty and fail the wait.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                events.add("removed " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart + "+" + itemCount);
            }
        });

        adapter.setItems(new ArrayList<>(Arrays.asList("a", "b", "c")));
        // Removing b from a, b, c: the diff must report one item removed at position 1.
        adapter.setItems(Arrays.asList("a", "c"));
        // The diff result arrives through the main looper, so the loop idles it up to 200 times,
        // 10 ms apart (about two seconds), until an event arrives.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList("removed 1+1"), events);
        assertEquals(2, adapter.getItemCount());
        // After the removal, c has moved up to index 1.
        assertEquals("c", adapter.getItem(1));
    }

    /** An emptied list has no item at any position: asking for one gives null, not an index error. */
    @Test
    public void getItemOfAnEmptyListIsNull() {
        BaseBindingAdapter<String, ViewDataBinding> adapter = newAdapter();
        adapter.setItems(new ArrayList<>());
        // Index 0 is already past the end of an empty list.
        assertNull(adapter.getItem(0));
    }

    private static BaseBindingAdapter<String, ViewDataBinding> newAdapter() {
        return new BaseBindingAdapter<String, ViewDataBinding>() {
            @Override
            protected ViewDataBinding createBinding(ViewGroup parent, int viewType) {
                // The adapter is never attached to a RecyclerView, so no view holder is created
                // and this line is never reached.
                throw new UnsupportedOperationException();
            }

            @Override
            protected void onBindItem(ViewDataBinding binding, String item, int position, int layoutPosition) {
            }

            @Override
            protected boolean areItemsTheSame(String oldItem, String newItem) {
                // Strings are their own identity, so items and contents are compared the same way.
                return oldItem.equals(newItem);
            }

            @Override
            protected boolean areContentsTheSame(String oldItem, String newItem) {
                return oldItem.equals(newItem);
            }
        };
    }
}
