/*
 * Shows photo frames in a list. Each item is drawn with the editor's image and the frame's url as
 * its title, and the selected item is scaled to 1.2. The selection is kept in two places that must
 * stay in step: selectedPosition holds the index, and checkedStates holds a per-frame flag that
 * onBindItem reads. setItems resets both for each non-empty list. Item clicks and selectFrameById
 * both mark the selection through selectFrame before any outside listener runs.
 */
package com.ms.retro.presentation.editor;

import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ObjectUtils;
import com.ms.basepack.adapter.BaseBindingAdapter;
import com.ms.retro.databinding.PhotoTitleBinding;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.entity.ImageFrame;
import com.ms.retro.mvvm.util.ObjectUtils2;
import com.orange.lomo.R;

import java.util.List;
import java.util.Map;

public class FrameAdapter extends BaseBindingAdapter<ImageFrame, PhotoTitleBinding> {
    // keep track of current selected frame
    private int selectedPosition = -1;
    private Map<ImageFrame, Boolean> checkedStates = new ArrayMap<>();
    private Image image;
    
    private final DataBindingComponent bindingComponent;
    public FrameAdapter(Image image, DataBindingComponent bindingComponent) {
        this.bindingComponent=bindingComponent;
        this.image=image;
    }

    /**
     * Marks the frame at the given position as selected and refreshes the affected items
     */
    private void selectFrame(int position) {
        // An out-of-range or empty position changes nothing. Selecting the current position again
        // skips needless redraws.
        ImageFrame selected = getItem(position);
        if (selected == null) {
            return;
        }

        if (selectedPosition == position) {
            return;
        }

        // reset pre-selected one.
        if (selectedPosition != -1) {
            // Example: with 2 selected, selecting 5 sets frame 2 to false and redraws it, then
            // sets frame 5 to true and redraws it.
            ImageFrame pre = getItem(selectedPosition);
            if (pre != null) {
                checkedStates.put(pre, false);
                notifyItemChanged(selectedPosition);
            }
        }
        
        selectedPosition = position;
        checkedStates.put(selected, true);
        notifyItemChanged(selectedPosition);
    }

    @Override
    protected boolean areItemsTheSame(ImageFrame oldItem, ImageFrame newItem) {
        return ObjectUtils2.areEqual(oldItem.getId(), newItem.getId());
    }

    @Override
    protected boolean areContentsTheSame(ImageFrame oldItem, ImageFrame newItem) {
        // Only ids are compared, so two frames with the same id count as unchanged content.
        // Highlight changes reach the views through notifyItemChanged in selectFrame.
        return ObjectUtils2.areEqual(oldItem.getId(), newItem.getId());
    }


    @Override
    protected PhotoTitleBinding createBinding(ViewGroup parent, int viewType) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.img_editor_frame_item, parent, false, bindingComponent);
    }

    @Override
    protected void onBindItem(PhotoTitleBinding binding, ImageFrame data, int position, int layoutPosition) {
        binding.setImage(image);
        binding.setTitle(data.getUrl());

        // A frame missing from the map counts as unchecked, the same as false.
        Boolean checked = checkedStates.get(data);
        if (checked != null && checked) {
            binding.photoView.getRoot().setScaleX(1.2f);
            binding.photoView.getRoot().setScaleY(1.2f);
        } else {
            binding.photoView.getRoot().setScaleX(1);
            binding.photoView.getRoot().setScaleY(1);
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener<PhotoTitleBinding> onItemClickListener) {
        // The caller's listener is wrapped so the highlight moves before the caller reacts. A null
        // listener still lets clicks select.
        super.setOnItemClickListener((holder, view, position) -> {
            selectFrame(position);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder, view, position);
            }
        });
    }

    public void selectFrameById(String frameId) {
        // Linear scan that stops at the first matching id. When nothing matches, or frameId is
        // null, the current selection is left as it is.
        int index = 0;
        int size = items.size();
        while (index < size) {
            ImageFrame frame = items.get(index);
            if (frame.getId().equals(frameId)) {
                selectFrame(index);
                break;
            }
            index++;
        }
    }

    @Override
    public void setItems(List<ImageFrame> newItems) {
        // A null or empty list keeps the old flags and selectedPosition. A non-empty list starts
        // every frame unchecked with nothing selected.
        if (!ObjectUtils.isEmpty(newItems)) {
            checkedStates.clear();
            selectedPosition = -1;
            int size = newItems.size();
            for (int i = 0; i < size; i++) {
                ImageFrame item = newItems.get(i);
                checkedStates.put(item, false);
            }
        }
        super.setItems(newItems);
    }
}
