/*
 * Shows a grid of images with a check flag per image, a shared select-all flag and a countdown
 * animation for each image. setItems rebuilds the selection map, onBindItem hands each row its
 * image, its own ObservableBoolean and the shared allSelected flag, and the selection queries read
 * the map back. The ShakeDetector passed in is subscribed at construction and unsubscribed on
 * detach. Its item events mark images completed and queue a save for them.
 */
package com.ms.retro.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.basepack.adapter.BaseBindingAdapter;
import com.ms.basepack.executor.SerialExecutor;
import com.ms.basepack.AppContext;
import com.ms.retro.databinding.SelectableImageBaseBinding;
import com.ms.retro.data.entity.Image;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.mvvm.util.FontUtils;
import com.ms.retro.mvvm.util.ObjectUtils2;
import com.ms.retro.mvvm.util.Timing;
import com.ms.retro.repository.ItemListener;
import com.ms.retro.repository.ShakeDetector;
import com.orange.lomo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageAdapter extends BaseBindingAdapter<Image, SelectableImageBaseBinding> {
    private final DataBindingComponent bindingComponent;
    /**
     * One flag bound into every row, so setAllSelected updates all visible rows at once.
     */
    private ObservableBoolean allSelected = new ObservableBoolean();
    /**
     * One check flag per image from the last setItems call; keys match by the Image's equals and
     * hashCode, so equal images share one flag.
     */
    private Map<Image, ObservableBoolean> selectionMap = new ObservableArrayMap<>();
    private final ShakeDetector<Image> selectionEvents;
    /**
     * Kept in a field so the same object given to addItemListener can later be handed to
     * removeItemListener.
     */
    private final ItemListener<Image> completionListener = this::markCompleted;

    public ImageAdapter(DataBindingComponent component, ShakeDetector<Image> selectionEvents) {
        this.bindingComponent = component;
        this.selectionEvents = selectionEvents;
        selectionEvents.addItemListener(completionListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The detector is shared; a listener left behind would mark images once per old adapter.
        selectionEvents.removeItemListener(completionListener);
    }

    /**
     * Walks the map in its own order, not list order, and returns only images whose flag is set;
     * empty when nothing is checked or no items were set.
     */
    public List<Image> getSelectedImages() {
        List<Image> selected = new ArrayList<>();
        for (Map.Entry<Image, ObservableBoolean> entry : selectionMap.entrySet()) {
            if (entry.getValue().get()) {
                selected.add(entry.getKey());
            }
        }
        return selected;
    }

    /**
     * Same walk as getSelectedImages, counting set flags instead of collecting images.
     */
    public int getSelectedCount() {
        int count = 0;
        for (Map.Entry<Image, ObservableBoolean> entry : selectionMap.entrySet()) {
            if (entry.getValue().get()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Called by the detector for an image; the flag is set before the save is queued, so the
     * stored image carries it, and the save runs on SerialExecutor.PRIMARY rather than the calling
     * thread.
     */
    private void markCompleted(Image image) {
        image.setCompleted(true);
        SerialExecutor.PRIMARY.execute(() -> ImageModel.getInstance().addImage(image));
    }

    /**
     * Rows count as the same image when paths match; their contents are then judged by id alone.
     */
    @Override
    protected boolean areItemsTheSame(Image oldItem, Image newItem) {
        return ObjectUtils2.areEqual(oldItem.getPath(), newItem.getPath());
    }

    @Override
    protected boolean areContentsTheSame(Image oldItem, Image newItem) {
        return ObjectUtils2.areEqual(oldItem.getId(), newItem.getId());
    }

    @Override
    protected SelectableImageBaseBinding createBinding(ViewGroup parent, int viewType) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_image, parent,
                false, bindingComponent);
    }

    @Override
    protected void onBindItem(SelectableImageBaseBinding binding, Image item, int position,
                              int layoutPosition) {
        binding.setImage(item);
        // The row gets the map's own ObservableBoolean, so a change made through the binding is
        // what getSelectedImages later reads; an image missing from the map gets null.
        binding.setChecked(selectionMap.get(item));
        // The check box only displays the flag; taps on it are not handled.
        binding.checkBox.setClickable(false);

        // Both transition names include the image id, so each row's views get names distinct from
        // every other row's.
        ViewCompat.setTransitionName(binding.cornerView, "photo_" + item.getId());
        ViewCompat.setTransitionName(binding.ratioView, "photo_frame_" + item.getId());
        FontUtils.applySnellFont(binding.label, AppContext.getContext().getAssets());

        binding.setSelected(allSelected);

        // The detector's animation for this image gets whatever Timing.remainingMillis reports for
        // a 90,000 ms span and the image's add time.
        long remainingMillis = Timing.remainingMillis(90_000, item.getAddTime());
        selectionEvents.startAnimation(item, remainingMillis);
    }

    @Override
    public void setItems(List<Image> items) {
        super.setItems(items);
        // Earlier selections are dropped; every image in the new list starts unchecked.
        selectionMap.clear();
        for (Image image : items) {
            selectionMap.put(image, new ObservableBoolean(false));
        }
    }

    @Override
    public int getLayoutResId(int position) {
        Image image = items.get(position);
        // Only "filter_Fisheye" uses its own layout; "filter_Random" and every other type share
        // item_image.
        switch (image.getType()) {
            case "filter_Random":
                return R.layout.item_image;
            case "filter_Fisheye":
                return R.layout.item_fish_eye_image;
            default:
                //other normal
                return R.layout.item_image;
        }
    }

    public void setAllSelected(boolean selected) {
        allSelected.set(selected);
    }

    /**
     * False for images not in the last list set, so a missing entry never reaches the get call.
     */
    public boolean isSelected(Image image) {
        return selectionMap.get(image) != null && selectionMap.get(image).get();
    }
}
