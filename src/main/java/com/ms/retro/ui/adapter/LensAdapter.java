/*
 * Lists lenses as thumbnails, each drawn by applying the lens's filter to a small preview image,
 * and tracks which single lens is selected. onBindItem builds or reuses a cached square thumbnail
 * per preview resource on a computation thread, filters it, and sets it on the main thread.
 * Pending jobs sit in one CompositeDisposable, and release cancels them and recycles every cached
 * bitmap. Selection is kept both in selectedPosition and in each Len's own selected flag.
 */
package com.ms.retro.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.Utils;
import com.ms.basepack.adapter.BaseBindingAdapter;
import com.ms.basepack.logging.TaggedLogger;
import com.ms.retro.databinding.LensBinding;
import com.ms.retro.data.entity.Len;
import com.ms.retro.mvvm.common.FilterManager;
import com.ms.retro.mvvm.util.ObjectUtils2;
import com.orange.lomo.R;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LensAdapter extends BaseBindingAdapter<Len, LensBinding> {
    private final DataBindingComponent bindingComponent;
    /**
     * Keyed by preview drawable resource id, so lenses sharing a preview image share one source
     * bitmap; a ConcurrentHashMap because it is filled from computation threads.
     */
    private Map<Integer, Bitmap> thumbnailCache = new ConcurrentHashMap<>();
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * NO_POSITION until the first selection.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public LensAdapter(DataBindingComponent bindingComponent) {
        this.bindingComponent = bindingComponent;
    }

    /**
     * Clearing disposes pending thumbnail jobs so none lands afterwards; recycled bitmaps are
     * removed from the cache so a later bind rebuilds them.
     */
    public void release() {
        disposables.clear();
        for (Map.Entry<Integer, Bitmap> entry : thumbnailCache.entrySet()) {
            entry.getValue().recycle();
        }
        thumbnailCache.clear();
    }

    /**
     * Keeps one lens flagged: with 2 selected, selectPosition(5) unflags and redraws row 2, then
     * flags and redraws row 5; a position with no item, or the current one, changes nothing.
     */
    public void selectPosition(int position) {
        Len item = getItem(position);
        if (item == null) {
            return;
        }

        if (selectedPosition == position) {
            return;
        }

        if (selectedPosition != RecyclerView.NO_POSITION) {
            Len lastSelected = getItem(selectedPosition);
            if (lastSelected != null) {
                lastSelected.setSelected(false);
                notifyItemChanged(selectedPosition);
            }
        }

        selectedPosition = position;
        item.setSelected(true);
        notifyItemChanged(position);
    }

    /**
     * Both identity and contents are judged by name, so a diff does not redraw a lens whose other
     * fields changed.
     */
    @Override protected boolean areContentsTheSame(Len oldItem, Len newItem) {
        return ObjectUtils2.areEqual(oldItem.getName(), newItem.getName());
    }

    @Override protected LensBinding createBinding(ViewGroup parent, int viewType) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_lens_sheet, parent,
                false, bindingComponent);
    }

    @Override protected void onBindItem(LensBinding binding, Len item, int position, int layoutPosition) {
        binding.setLens(item);
        //  try apply filter
        disposables.add(Single.create((SingleOnSubscribe<Bitmap>) emitter -> {
            try {
                int previewThumb = item.getImageFilter().getPreviewImgRes();
                Bitmap srcThumbnail = thumbnailCache.get(previewThumb);

                // A cached bitmap that has been recycled counts as missing and is rebuilt.
                if (srcThumbnail == null || srcThumbnail.isRecycled()) {
                    Drawable drawable = Utils.getApp().getResources().getDrawable(previewThumb);

                    // The drawable is drawn into a 62 dp square, for example 186 px on a 3x
                    // screen; a drawable with transparency keeps ARGB_8888, an opaque one uses the
                    // smaller RGB_565.
                    Bitmap bitmap = Bitmap.createBitmap(ConvertUtils.dp2px(62), ConvertUtils.dp2px(62),
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);

                    // The side is the shorter edge, so extractThumbnail takes the largest centred
                    // square; for this square source that is the whole 62 dp image.
                    int side = squareSide(bitmap);
                    srcThumbnail = ThumbnailUtils.extractThumbnail(bitmap, side, side);
                    bitmap.recycle();
                    thumbnailCache.put(previewThumb, srcThumbnail);
                }

                Bitmap image;
                // These two names show the preview unfiltered; every other name goes through a
                // GPUImage filter that FilterManager builds from the name.
                if ("filter_Origin".equals(item.getName()) || "filter_Random".equals(item.getName())) {
                    image = srcThumbnail;
                } else {
                    GPUImage gpuImage =
                            new GPUImage(binding.icon.getContext());
                    gpuImage.setFilter(FilterManager.createFilter(Utils.getApp(), item.getName()));
                    gpuImage.setImage(srcThumbnail);
                    image = gpuImage.getBitmapWithFilterApplied(srcThumbnail);
                }
                emitter.onSuccess(image);
            } catch (Exception exc) {
                // Any exception requests a garbage collection and reaches the error handler, which
                // logs it; the row keeps whatever image it already had.
                System.gc();
                emitter.onError(exc);
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(image -> {
                    // A row rebound to another lens meanwhile keeps that lens's thumbnail.
                    if (binding.getLens() == item) binding.icon.setImageBitmap(image);
                }, exc -> TaggedLogger.logError("LensAdapter", exc)));
    }

    @Override protected boolean areItemsTheSame(Len oldItem, Len newItem) {
        return ObjectUtils2.areEqual(oldItem.getName(), newItem.getName());
    }

    /**
     * Returns the index of the first lens whose filter category equals the argument, or -1 when
     * none does.
     */
    public int indexOfCategory(String category) {
        int size = items.size();

        for (int i = 0; i < size; i++) {
            if (category.equals(items.get(i).getImageFilter().getCategory())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Length of the bitmap's shorter edge.
     */
    private static int squareSide(Bitmap bitmap) {
        return Math.min(bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Selects the first item equal to lens; a lens not in the list changes nothing.
     */
    public void selectLens(Len lens) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (items.get(i).equals(lens)) {
                selectPosition(i);
                break;
            }
        }
    }
}
