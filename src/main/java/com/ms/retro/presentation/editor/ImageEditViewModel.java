package com.ms.retro.presentation.editor;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.k;
import androidx.lifecycle.r;
import androidx.lifecycle.s;

import com.ms.basepack.BaseViewModel;
import com.ms.basepack.Singletons;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.entity.ImageFilter;
import com.ms.retro.data.entity.ImageFrame;
import com.ms.retro.data.repository.db.ImageRepository;
import com.ms.retro.mvvm.common.FilterManager;
import com.ms.retro.mvvm.common.PhotoManager;
import com.ms.retro.mvvm.util.ImageFileUtils;
import com.ms.retro.repository.FrameRepository;

import d.d.a_2;
import d.d.c0.b_2;
import d.d.q;
import d.d.t;
import d.d.y.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageEditViewModel extends BaseViewModel {

    private Image originImage;
    private Image workingImage;

    private final r<Image> imageData = new r<>();
    private final r<List<ImageFilter>> filtersData = new r<>();
    private final r<List<ImageFrame>> framesData = new r<>();

    public ImageEditViewModel(Application application) {
        super(application);

        // All categories are flattened into a single list, in the map's iteration order.
        addDisposable(FilterManager.loadFilterCategories()
                .c(categoryListMap -> {
                    List<ImageFilter> results = new ArrayList<>();
                    for (Map.Entry<String, List<ImageFilter>> entry : categoryListMap.entrySet()) {
                        List<ImageFilter> value = entry.getValue();
                        results.addAll(value);
                    }
                    return results;
                })
                .b(b_2.a())
                .a((e_2<List<ImageFilter>>) filtersData::a));

        addDisposable(Singletons.getInstance(FrameRepository.class)
                .getFrames()
                .b(b_2.a())
                .a((e_2<List<ImageFrame>>) framesData::a));
    }

    /**
     * workingImage is set only by setOriginImage, so this method and selectFilter must run after
     * it. An empty id is ignored.
     */
    public void selectFrame(String frameId) {
        if (TextUtils.isEmpty(frameId)) {
            return;
        }


        workingImage.setFrameId(frameId);
        imageData.a(workingImage);
    }

    public void observeFrames(k owner, s<List<ImageFrame>> observer) {
        framesData.a(owner, observer);
    }

    public Image getOriginImage() {
        return originImage;
    }

    /**
     * Needs setOriginImage to have run, because originImage is null before that.
     */
    public boolean hasChanges() {
        return !originImage.equals(imageData.a());
    }

    public void setOriginImage(Image originImage) {
        this.originImage = originImage;

        // Edits go to this clone, which has id 0, zero alphas, completed set and no path. Its
        // setters leave originImage's own fields as passed.
        this.workingImage = originImage.clone();
        this.workingImage.setId(0);
        this.workingImage.setAlpha(0F);
        this.workingImage.setBeginningAlpha(0f);
        this.workingImage.setCompleted(true);
        this.workingImage.setPath(null);
        // imageData starts with originImage itself, not the working copy.
        this.imageData.b(originImage);
    }

    public void observeFilters(k owner, s<List<ImageFilter>> observer) {
        filtersData.a(owner, observer);
    }

    public void selectFilter(String filterName) {
        if (TextUtils.isEmpty(filterName)) {
            return;
        }

        workingImage.setFilterName(filterName);
        imageData.a(workingImage);
    }

    public void observeImage(k owner, s<Image> obsever) {
        imageData.a(owner, obsever);
    }

    public a_2 saveImage(final Bitmap bitmap, final PhotoManager photoMan) {
        return q.a((t<Image>) emitter -> {
            // The repository save runs first. The same workingImage then goes to
            // createSaveObservable.
            Singletons.getInstance(ImageRepository.class)
                    .saveImage(bitmap, workingImage);
            emitter.a(workingImage);
        })
                .b(img -> ImageFileUtils.createSaveObservable(photoMan, img))
                .b(b_2.b())
                .a(d.d.v.b.a_2.a());
    }
}
