/*
 * Recycler adapter for the editor's filter strip. Each row shows a filter name and a small
 * preview, made by rendering the filter's preview drawable and, for real filters, running it
 * through GPUImage. Previews are built off the main thread and cached by drawable resource id, so
 * rows sharing a resource reuse one base image. Selection is tracked by position and by a
 * filter-to-flag map that onBindItem reads to enlarge the chosen row and color its label. setItems
 * preselects filter_Origin, clicks pass through selectPosition before reaching the caller's
 * listener, and release clears pending preview jobs and recycles cached bitmaps.
 */
package com.ms.retro.presentation.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.ms.basepack.logging.TaggedLogger;
import com.ms.basepack.adapter.BaseBindingAdapter;
import com.ms.retro.databinding.FilterBaseBinding;
import com.ms.retro.data.entity.ImageFilter;
import com.ms.retro.mvvm.common.FilterManager;
import com.ms.retro.mvvm.util.ObjectUtils2;
import com.orange.lomo.R;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageFilterListAdapter extends BaseBindingAdapter<ImageFilter, FilterBaseBinding> {

    /**
     * Side of the largest square the bitmap can hold. For the square 62dp source, both sides are
     * equal.
     */
    private static int minSide(Bitmap bitmap) {
        return Math.min(bitmap.getWidth(), bitmap.getHeight());
    }

    private final DataBindingComponent bindingComponent;
    /**
     * Keyed by preview resource id. It is concurrent because preview jobs read and fill it on
     * computation threads.
     */
    private Map<Integer, Bitmap> bitmapCache = new ConcurrentHashMap<>();
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Keyed by ImageFilter, so lookups rely on ImageFilter's equals and hashCode.
     */
    private Map<ImageFilter, Boolean> selectionMap = new ArrayMap<>();

    public ImageFilterListAdapter(DataBindingComponent bindingComponent) {
        this.selectedPosition = -1;
        this.bindingComponent = bindingComponent;
    }

    /**
     * Recycles and drops every cached thumbnail. onBindItem rebuilds previews on demand, since it
     * also checks isRecycled.
     */
    public void release() {
        disposables.clear();
        for (Map.Entry<Integer, Bitmap> entry : bitmapCache.entrySet()) {
            entry.getValue()
                    .recycle();
        }
        bitmapCache.clear();
    }

    public void selectPosition(int position) {

        ImageFilter imageFilter = getItem(position);
        // A null item leaves the selection unchanged.
        if (imageFilter == null) {
            return;
        }

        // Choosing the already selected row again redraws nothing.
        if (selectedPosition == position) {
            return;
        }

        // The previous row's flag is cleared and that row redrawn, so it loses its highlight
        // before the new row is marked.
        if (selectedPosition != -1) {
            ImageFilter prevImageFilter = getItem(selectedPosition);
            if (prevImageFilter != null) {
                selectionMap.put(prevImageFilter, false);
                notifyItemChanged(selectedPosition);
            }
        }

        selectedPosition = position;
        selectionMap.put(imageFilter, true);
        notifyItemChanged(selectedPosition);
    }

    @Override
    protected boolean areItemsTheSame(ImageFilter oldItem, ImageFilter newItem) {
        // Rows are identified by filter name alone.
        return ObjectUtils2.areEqual(oldItem.getName(), newItem.getName());
    }

    @Override
    protected FilterBaseBinding createBinding(ViewGroup parent, int viewType) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.img_editor_filter_item,
                parent,
                false,
                bindingComponent);
    }

    @Override
    protected void onBindItem(FilterBaseBinding binding, ImageFilter item, int position, int layoutPosition) {
        // The filter is set first so the preview callback below can check that this binding still
        // shows the same filter before applying the bitmap.
        binding.setFilter(item);
        final ImageFilter filter = item;

        // One job per bind. It runs on a computation thread and delivers on the main thread.
        disposables.add(Single.create((SingleOnSubscribe<Bitmap>) emitter -> {
            try {
                int resId = filter.getPreviewImgRes();
                Bitmap bitmap = bitmapCache.get(resId);
                // A cached bitmap that was recycled, for example by release, is rebuilt instead of
                // being used.
                if (bitmap == null || bitmap.isRecycled()) {
                    Drawable drawable = Utils.getApp().getResources().getDrawable(resId);
                    // Example: at density 2, the 62dp source is 124x124 px. ARGB_8888 is used
                    // unless the drawable reports itself opaque, in which case RGB_565 uses half
                    // the memory per pixel.
                    Bitmap sourceBitmap = Bitmap.createBitmap(ConvertUtils.dp2px(62.0F),
                            ConvertUtils.dp2px(62.0F),
                            drawable.getOpacity() != PixelFormat.OPAQUE ?
                                    Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(sourceBitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);

                    int minSide = minSide(sourceBitmap);
                    // Crops to a centered square of minSide pixels, then the source is recycled
                    // and the result cached.
                    bitmap = ThumbnailUtils.extractThumbnail(sourceBitmap
                            , minSide
                            , minSide);
                    sourceBitmap.recycle();
                    bitmapCache.put(resId, bitmap);
                }

                // The original and random entries show the plain preview. Every other name is
                // rendered with the filter that FilterManager creates for it.
                if (!"filter_Origin".equals(filter.getName()) &&
                        !"filter_Random".equals(filter.getName())) {
                    GPUImage filterAdjuster =
                            new GPUImage(binding.image.getContext());
                    filterAdjuster.setFilter(FilterManager.createFilter(Utils.getApp(), filter.getName()));
                    filterAdjuster.setImage(bitmap);
                    bitmap = filterAdjuster.getBitmapWithFilterApplied(bitmap);
                }
                emitter.onSuccess(bitmap);
            } catch (Exception e) {
                System.gc();
                // Failures are handed to the error consumer below, which logs them.
                emitter.onError(e);
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // A row rebound to another filter meanwhile keeps that filter's thumbnail.
                    if (binding.getFilter() == filter) binding.image.setImageBitmap(bitmap);
                }, e -> TaggedLogger.logError("ImgEditorFilterListAdapter", e)));

        // A filter missing from the map counts as unselected.
        Boolean selected = selectionMap.get(item);
        if (selected != null && selected) {
            // Selected rows scale the preview to 120% and use the accent color. Others are reset
            // to normal size and gray, which also clears the look a reused row may carry.
            binding.image.setScaleX(1.2f);
            binding.image.setScaleY(1.2f);
            binding.label.setTextColor(Utils.getApp().getResources().getColor(R.color.colorAccent));
        } else {
            binding.image.setScaleX(1.0f);
            binding.image.setScaleY(1.0f);
            binding.label.setTextColor(Utils.getApp().getResources().getColor(R.color.gray_54));
        }
    }

    @Override
    protected boolean areContentsTheSame(ImageFilter oldItem, ImageFilter newItem) {
        // Content equality is by name as well, so changes to other filter fields do not by
        // themselves count as changed content.
        return ObjectUtils2.areEqual(oldItem.getName(), newItem.getName());
    }

    @Override
    public void setOnItemClickListener(BaseBindingAdapter.OnItemClickListener<FilterBaseBinding> onItemClickListener) {
        // Wraps the caller's listener so every click updates the selection before it is forwarded.
        // A null listener still leaves selection working.
        super.setOnItemClickListener((binding, v, position) -> {
            selectPosition(position);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(binding, v, position);
            }
        });
    }

    @Override
    public void setItems(List<ImageFilter> items) {
        // A null or empty list keeps the old selection map and selected position.
        if (!ObjectUtils.isEmpty(items)) {
            selectionMap.clear();
            int filterCount = items.size();
            // Filters before filter_Origin are marked false and the loop stops there, so later
            // filters get no entry, which onBindItem reads as unselected. If no filter has that
            // name, selectedPosition keeps its old value.
            for (int i = 0; i < filterCount; i++) {
                ImageFilter imageFilter = items.get(i);
                if ("filter_Origin".equals(imageFilter.getName())) {
                    selectionMap.put(imageFilter, true);
                    selectedPosition = i;
                    break;
                }
                selectionMap.put(imageFilter, false);
            }
        }
        super.setItems(items);
    }
}
