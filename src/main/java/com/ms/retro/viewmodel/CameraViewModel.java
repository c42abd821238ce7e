/*
 * Holds the camera screen's state and turns captured bitmaps into saved images. Flash, double
 * exposure, facing and filter name sit in LiveData that buildCaptureImage reads when it describes
 * a shot. onPictureTaken plays the focus sound and passes the bitmap to processBitmap, which saves
 * it on the SECONDARY serial executor or, with double exposure on, holds the first shot in
 * pendingBitmap until a second one can be blended with it. The filter list is loaded once, grouped
 * by category, and the stored fixed filter is selected from it. A SoundPool holds two capture
 * sounds and is released in onCleared.
 */
package com.ms.retro.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.collection.SparseArrayCompat;
import androidx.lifecycle.Transformations;

import com.ms.basepack.AppContext;
import com.ms.basepack.BaseViewModel;
import com.ms.basepack.Singletons;
import com.ms.basepack.executor.SerialExecutor;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.entity.ImageFilter;
import com.ms.retro.data.entity.Len;
import com.ms.retro.data.repository.db.ImageRepository;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.mvvm.common.FilterManager;
import com.ms.retro.mvvm.util.AppSettings;
import com.ms.retro.album.FisheyeCameraFragment;
import com.ms.retro.album.LensRandomCameraFragment;
import com.orange.lomo.R;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class CameraViewModel extends BaseViewModel {
    /**
     * Maps key 1 to the focus sound and key 2 to the shutter sound, each holding the id returned
     * by SoundPool.load.
     */
    private final SparseArrayCompat<Integer> shutterSounds = new SparseArrayCompat<>();

    private final MutableLiveData<Boolean> flashOnFlag = new MutableLiveData<>();
    private final MutableLiveData<Boolean> doubleExposureFlag = new MutableLiveData<>();
    private final MutableLiveData<Boolean> facingBackLiveData = new MutableLiveData<>();
    private final MutableLiveData<Void> captureEvent = new MutableLiveData<>();
    private final MutableLiveData<String> filterName = new MutableLiveData<>();
    private final MutableLiveData<Boolean> savingFlag = new MutableLiveData<>();
    /**
     * Counts shots in the current double-exposure pair. saveBitmap resets it to 0 together with
     * pendingBitmap.
     */
    private int captureCount = 0;
    private Bitmap pendingBitmap;
    private SoundPool soundPool;
    /**
     * Converts each category's ImageFilter list into Len entries in the order given. The fisheye
     * filter gets FisheyeCameraFragment and every other filter gets LensRandomCameraFragment. A
     * LinkedHashMap keeps the categories in the order they are iterated.
     */
    private final LiveData<Map<String, List<Len>>> filterGroups = LiveDataReactiveStreams.fromPublisher(FilterManager.loadFilterCategories()
            .map(filterMap -> {
                Map<String, List<Len>> groupMap = new LinkedHashMap<>();
                for (Map.Entry<String, List<ImageFilter>> entry : filterMap.entrySet()) {
                    List<Len> list = new ArrayList<>();
                    for (ImageFilter filter : entry.getValue()) {
                        Class fragmentClz = "filter_Fisheye".equals(filter.getName()) ?
                                FisheyeCameraFragment.class : LensRandomCameraFragment.class;
                        Len len = new Len(filter.getName(), fragmentClz, filter);
                        list.add(len);
                    }
                    groupMap.put(entry.getKey(), list);
                }
                return groupMap;
            })
            .toFlowable());
    /**
     * Flattens the groups into one list, category by category, so that the stored filter can be
     * looked up by name.
     */
    private final LiveData<List<Len>> filterList = Transformations.map(filterGroups, filterGroupMap -> {
        List<Len> filters = new ArrayList<>();
        for (Map.Entry<String, List<Len>> entry : filterGroupMap.entrySet()) {
            filters.addAll(entry.getValue());
        }
        return filters;
    });
    private final MediatorLiveData<Len> selectedFilter = new MediatorLiveData<>();

    public CameraViewModel(Application application) {
        super(application);
        // Each time the flattened list changes, the first Len whose name equals the stored fixed
        // filter becomes the selection. If none matches, the selection is left as it was. As a
        // MediatorLiveData source, the list is watched only while selectedFilter has active
        // observers.
        selectedFilter.addSource(filterList, filters -> {
            String fixFilter = AppSettings.getFixedLenFilter();
            for (Len item : filters) {
                if (fixFilter.equals(item.getName())) {
                    selectedFilter.setValue(item);
                    break;
                }
            }
        });
        loadShutterSounds();
    }

    /**
     * Runs on the SECONDARY executor, so the flags are changed with postValue. The filter is
     * applied to the bitmap before it is stored, and the shutter sound plays only after the
     * repository call returns.
     */
    private void saveBitmap(final Bitmap bitmap, Image image) {
        if (bitmap == null) return;
        savingFlag.postValue(true);
        Bitmap newBitmap = FilterManager.applyFilter(image, bitmap);
        Singletons.getInstance(ImageRepository.class)
                .saveImage(
                        newBitmap,
                        image);
        captureCount = 0;
        pendingBitmap = null;
        playShutterSound();
        savingFlag.postValue(false);
    }

    private void saveBitmapAsync(final Bitmap bitmap, final Image image) {
        SerialExecutor.SECONDARY.execute(() -> saveBitmap(bitmap, image));
    }

    private void loadShutterSounds() {
        // At most two streams play at once, on the notification stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_NOTIFICATION, 0);
        shutterSounds.put(1, soundPool.load(AppContext.getContext(), R.raw.capture_p1,
                5));
        shutterSounds.put(2, soundPool.load(AppContext.getContext(), R.raw.capture_p2,
                4));
    }

    private Image buildCaptureImage() {
        Image image = new Image();
        // When no filter name has been set the shot is treated as filter_Random. Unset facing
        // defaults to the back camera, and unset flash and double exposure default to off.
        String captureType = filterName.getValue();
        if (captureType == null) {
            captureType = "filter_Random";
        }
        boolean doubleExposure = doubleExposureFlag.getValue() == null ?
                false : doubleExposureFlag.getValue();

        boolean facingBack = facingBackLiveData.getValue() == null ?
                true : facingBackLiveData.getValue();

        boolean flashOn = flashOnFlag.getValue() == null ?
                false : flashOnFlag.getValue();

        // Only fisheye shots are marked completed when captured. PreviewItemFragment uses this
        // flag to enable its save entry.
        image.setCompleted(
                captureType.equals("filter_Fisheye"));
        image.setType(captureType);
        image.setFlash(flashOn);
        image.setFacingBack(facingBack);
        image.setDoubleExposure(doubleExposure);
        // A filter_Random shot gets a concrete name from FilterManager.randomFilterName; any other
        // type uses the type itself as the filter name.
        switch (image.getType()) {
            case "filter_Random":
                image.setFilterName(FilterManager.randomFilterName());
                break;
            default:
                image.setFilterName(captureType);
                break;
        }
        return image;
    }

    /**
     * Turns double exposure off first, so processBitmap saves the held bitmap as a single shot.
     * Example: with one shot pending, captureCount goes from 1 to 2, but the flag is now false, so
     * the bitmap goes to saveBitmapAsync and saveBitmap resets the count.
     */
    private void flushPendingBitmap() {
        if (pendingBitmap != null) {
            doubleExposureFlag.setValue(false);
            processBitmap(pendingBitmap);
        }
    }

    private void playFocusSound() {
        Integer sound = shutterSounds.get(1);
        if (sound == null) {
            return;
        }
        // Plays once at full volume on both channels and normal rate; a missing sound id is
        // skipped.
        soundPool.play(sound, 1, 1, 5, 0, 1);
    }

    private void playShutterSound() {
        Integer sound = shutterSounds.get(2);
        if (sound == null) {
            return;
        }
        soundPool.play(sound, 1, 1, 4, 0, 1);
    }

    /**
     * Switching filter returns to the back camera with double exposure and flash off. The flash
     * state lives in flashOnFlag.
     */
    private void resetCaptureFlags() {
        if (!isFacingBack()) {
            facingBackLiveData.postValue(true);
        }
        if (isDoubleExposure()) {
            doubleExposureFlag.postValue(false);
        }
        if (isFlashOn()) {
            flashOnFlag.postValue(false);
        }
    }

    @Override
    protected void onCleared() {
        shutterSounds.clear();
        soundPool.release();
    }

    public LiveData<Void> getCaptureEvent() {
        return captureEvent;
    }

    public LiveData<Boolean> isFacingBackLiveData() {
        return facingBackLiveData;
    }

    public LiveData<Map<String, List<Len>>> getFilterGroups() {
        return filterGroups;
    }

    public LiveData<Len> getSelectedFilter() {
        return selectedFilter;
    }

    public LiveData<Boolean> getFlashFlag() {
        return flashOnFlag;
    }

    public LiveData<Boolean> getDoubleExposureFlag() {
        return doubleExposureFlag;
    }

    public LiveData<List<Image>> getRecentImages() {
        return ImageModel.getInstance().getImages();
    }

    public boolean isDoubleExposure() {
        return doubleExposureFlag.getValue() == null ?
                false : doubleExposureFlag.getValue();
    }

    public boolean isFacingBack() {
        return facingBackLiveData.getValue() == null ?
                true : facingBackLiveData.getValue();
    }

    public boolean isFlashOn() {
        return flashOnFlag.getValue() == null ?
                false : flashOnFlag.getValue();
    }

    public void toggleFacing() {
        Analytics.logEvent("camera_toggle_facing");
        facingBackLiveData.setValue(!isFacingBack());
    }

    public void toggleDoubleExposure() {
        Analytics.logEvent("camera_toggle_double_exposure");
        doubleExposureFlag.setValue(!isDoubleExposure());
        if (!isDoubleExposure()) {
            flushPendingBitmap();
        }

    }

    public void toggleFlash() {
        Analytics.logEvent("camera_toggle_flash");
        flashOnFlag.setValue(
                !isFlashOn()
        );
    }

    public void triggerCapture() {
        // Setting null still notifies active observers, so each call counts as one capture
        // request.
        captureEvent.setValue(null);
    }

    private void saveFilterAsync(String filterName) {
        // Writes the filter name to AppSettings on the computation scheduler instead of the
        // caller's thread.
        Completable.create(emitter -> {
            AppSettings.setFixedLenFilter(filterName);
            emitter.onComplete();
        }).subscribeOn(Schedulers.computation())
                .subscribe();
    }

    // With double exposure on, the first shot is kept until the second one arrives.
    private void processBitmap(final Bitmap bitmap) {
        // Incremented for every shot, including the flush from flushPendingBitmap.
        captureCount += 1;
        // The image is built before the double-exposure branch, so the second shot's settings
        // describe the blended result.
        final Image image = buildCaptureImage();
        logCapture(image);
        if (isDoubleExposure()) {
            // Example: the first shot raises the count to 1 and is held; the second raises it to 2
            // and is blended with the held bitmap.
            if (captureCount < 2) {
                pendingBitmap = bitmap;
            } else {
                applyDoubleExposure(bitmap, image);
            }
        } else {
            saveBitmapAsync(bitmap, image);
        }
    }

    private void applyDoubleExposure(final Bitmap bitmap, final Image image) {
        // The blend and the save run on the SECONDARY executor; nothing is saved if either bitmap
        // is null by the time the task runs.
        SerialExecutor.SECONDARY.execute(() -> {
            if (bitmap == null || pendingBitmap == null) return;
            Bitmap combined = FilterManager.applyBlendFilter(getApplication(),
                    pendingBitmap, bitmap);
            saveBitmap(combined, image);
        });
        // Double exposure is switched off once a pair has been queued for blending.
        doubleExposureFlag.postValue(false);
    }

    public void setFilterName(String filterName) {
        // postValue applies the name later on the main thread, so buildCaptureImage can still read
        // the previous name right after this call.
        this.filterName.postValue(filterName);
    }

    public void onPictureTaken(Bitmap bitmap) {
        playFocusSound();
        processBitmap(bitmap);
    }

    public void selectFilter(Len filter) {
        // Choosing the filter that is already selected does nothing. Any other choice resets
        // facing, flash and double exposure, selects the filter and stores its name as the fixed
        // filter.
        if (filter.isSelected()) return;
        resetCaptureFlags();
        selectedFilter.postValue(filter);
        saveFilterAsync(filter.getName());

        Analytics.logEvent("filter_sheet_item_select",
                new String[]{"name", filter.getName()});
    }

    public GPUImageFilter getFilterBitmapProcessor(String filterName) {
        return FilterManager.createFilter(getApplication(), filterName);
    }

    private void logCapture(final Image image) {
        // The camera type logged is the raw filterName value, not the filter_Random fallback that
        // buildCaptureImage applies.
        Analytics.logEvent("camera_capture",
                new String[]{"camera_capture_facing_status",
                        image.isFacingBack() ? "camera_back" : "camera_front",
                        "camera_capture_flash_status",
                        image.isFlash() ? "flash_on" : "flash_off",
                        "camera_capture_double_exposure_status",
                        image.isDoubleExposure() ? "double_exposure_on" : "double_exposure_off",
                        "camera_capture_camera_type",
                        filterName.getValue()});
    }
}
