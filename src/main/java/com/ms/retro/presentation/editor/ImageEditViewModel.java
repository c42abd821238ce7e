/*
 * Holds the editor state: the image as opened, a working copy that collects the chosen filter and
 * frame, and live lists of available filters and frames. The constructor starts background loads
 * that post the filter list, flattened from its categories, and the frame list. setOriginImage
 * must run before selectFrame, selectFilter or saveImage, because they change or save the working
 * copy. Observers of the image first see the original, then the working copy after any selection.
 * saveImage stores the working copy through the image repository and then runs the file save.
 */
package com.ms.retro.presentation.editor;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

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

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageEditViewModel extends BaseViewModel {

    /**
     * Kept unchanged and used as the baseline for hasChanges.
     */
    private Image originImage;
    /**
     * Copy of originImage without the original's id or path. Its alpha values start at zero and it
     * is marked completed.
     */
    private Image workingImage;

    private final MutableLiveData<Image> imageData = new MutableLiveData<>();
    private final MutableLiveData<List<ImageFilter>> filtersData = new MutableLiveData<>();
    private final MutableLiveData<List<ImageFrame>> framesData = new MutableLiveData<>();

    public ImageEditViewModel(Application application) {
        super(application);

        // Filters arrive grouped by category. The map is flattened into one list in the map's
        // iteration order.
        addDisposable(FilterManager.loadFilterCategories()
                .map(categoryListMap -> {
                    List<ImageFilter> results = new ArrayList<>();
                    for (Map.Entry<String, List<ImageFilter>> entry : categoryListMap.entrySet()) {
                        List<ImageFilter> value = entry.getValue();
                        results.addAll(value);
                    }
                    return results;
                })
                .subscribeOn(Schedulers.computation())
                .subscribe(filtersData::postValue));

        addDisposable(Singletons.getInstance(FrameRepository.class)
                .getFrames()
                .subscribeOn(Schedulers.computation())
                .subscribe(framesData::postValue));
    }

    public void selectFrame(String frameId) {
        if (TextUtils.isEmpty(frameId)) {
            return;
        }


        // The same working instance is changed each time, so filter and frame choices accumulate
        // on it.
        workingImage.setFrameId(frameId);
        imageData.postValue(workingImage);
    }

    public void observeFrames(LifecycleOwner owner, Observer<List<ImageFrame>> observer) {
        framesData.observe(owner, observer);
    }

    public Image getOriginImage() {
        return originImage;
    }

    public boolean hasChanges() {
        // Compares against the last value set in imageData. That is the original until a
        // selection's posted working copy has been delivered, so a post still pending is not yet
        // seen.
        return !originImage.equals(imageData.getValue());
    }

    public void setOriginImage(Image originImage) {
        this.originImage = originImage;

        this.workingImage = originImage.clone();
        this.workingImage.setId(0);
        this.workingImage.setAlpha(0F);
        this.workingImage.setBeginningAlpha(0f);
        this.workingImage.setCompleted(true);
        this.workingImage.setPath(null);
        // setValue rather than postValue delivers the original to observers immediately, which
        // requires calling this on the main thread.
        this.imageData.setValue(originImage);
    }

    public void observeFilters(LifecycleOwner owner, Observer<List<ImageFilter>> observer) {
        filtersData.observe(owner, observer);
    }

    public void selectFilter(String filterName) {
        if (TextUtils.isEmpty(filterName)) {
            return;
        }

        workingImage.setFilterName(filterName);
        imageData.postValue(workingImage);
    }

    public void observeImage(LifecycleOwner owner, Observer<Image> observer) {
        imageData.observe(owner, observer);
    }

    public Completable saveImage(final Bitmap bitmap, final PhotoManager photoManager) {
        // Nothing runs until the returned Completable is subscribed. The repository save then runs
        // on an io thread, followed by the file save for the same image, with completion delivered
        // on the main thread.
        return Single.create((SingleOnSubscribe<Image>) emitter -> {
            Singletons.getInstance(ImageRepository.class)
                    .saveImage(bitmap, workingImage);
            emitter.onSuccess(workingImage);
        })
                .flatMapCompletable(img -> ImageFileUtils.createSaveObservable(photoManager, img))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
