/*
 * Keeps the in-memory list of captured images for the preview and feeds it to a ShakeFader that
 * fades items and notifies listeners. The constructor gives the fader this same list object, so
 * every add or remove here changes what the fader iterates. Each change posts the list to
 * imagesLiveData, and adding items starts the fade loop. Removal logs an analytics event, then
 * deletes the database row and the file on an io thread. getAllImages and addImage go straight to
 * the image DAO. onDestroy clears the list, stops the fader and closes the database.
 */
package com.ms.retro.modles.impl;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ms.basepack.BaseModel;
import com.ms.basepack.Singletons;
import com.ms.basepack.ui.EmptyLiveData;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.repository.db.AppDataBase;
import com.ms.retro.repository.ImageStore;
import com.ms.retro.repository.ShakeDetector;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ImageModel extends BaseModel implements ImageStore {

    private final ShakeFader<Image> imageFader = new ShakeFader<>();
    private final MutableLiveData<String> cameraType = new MutableLiveData<>();
    private final MutableLiveData<List<Image>> imagesLiveData = new MutableLiveData<>();
    /**
     * Written with setValue, so setPosition has to be called on the main thread, as LiveData
     * requires.
     */
    private final MutableLiveData<Integer> currentIndex = new MutableLiveData<>();
    private final List<Image> imageList = new ArrayList<>();

    private ImageModel() {
        Transformations.switchMap(cameraType, type -> {
            if (!StringUtils.isTrimEmpty(type)) {
                return AppDataBase.getInstance().imageDao().queryImagesByType(type);
            } else {
                return EmptyLiveData.empty();
            }
        });
        imageFader.setItems(imageList);
    }

    public static ImageStore getInstance() {
        return Singletons.getInstance(ImageModel.class);
    }

    private void notifyImagesChanged() {
        // Posts imageList itself, not a new list, so observers hold a reference to the list this
        // class keeps changing.
        imagesLiveData.postValue(imageList);
    }

    @Override
    public void prependImage(Image image) {
        // Duplicates are found through Image equality and skipped without a post. A new image goes
        // to index 0 so the newest is first, and startLoop does nothing if the loop already runs.
        if (!imageList.contains(image)) {
            imageList.add(0, image);
            notifyImagesChanged();
            imageFader.startLoop();
        }
    }

    @Override
    public void removeAt(int position) {
        Image image = removeImageAt(position);
        // An index past the end yields null, and then nothing is logged or deleted.
        if (image == null) return;

        // The camera type is cameraType's current value, which is null until something sets it.
        Analytics.logEvent("album_delete_photo",
                "camera_capture_facing_status", image.isFacingBack() ? "camera_back" : "camera_front",
                "camera_capture_flash_status", image.isFlash() ? "flash_on" : "flash_off",
                "camera_capture_double_exposure_status", image.isDoubleExposure() ? "double_exposure_on" : "double_exposure_off",
                "camera_capture_camera_type", cameraType.getValue(),
                "camera_capture_filter_name", image.getFilterName());


        deleteImageFromDb(image);
    }

    @Override
    public LiveData<List<Image>> getAllImages() {
        return AppDataBase.getInstance().imageDao().getAllImages();
    }


    @Override
    public ShakeDetector<Image> getShakeDetector() {
        return imageFader;
    }

    @Override
    public int getPosition() {
        Integer position = currentIndex.getValue();

        // Until setPosition is first called, currentIndex holds null and position 0 is reported.
        return position == null ? 0 : position;
    }

    @Override
    public void onDestroy() {
        imageList.clear();
        imageFader.stopLoop();
        imageFader.clearListeners();
        AppDataBase.getInstance().close();
    }


    private Image removeImageAt(int position) {
        // With three images, positions up to 2 pass this check and position 3 returns null.
        if (imageList.size() - 1 >= position) {
            Image imageItem = imageList.remove(position);
            notifyImagesChanged();
            return imageItem;
        }
        return null;
    }

    /**
     * Fills the list when it is empty, or clears it when the new list is empty.
     */
    @Override
    public void setImages(List<Image> images) {
        // Three cases: an empty list given five images takes all five, posts them and starts the
        // loop. A non-empty list given five images ignores them. A non-empty list given null or an
        // empty list is cleared and posted. So the list is filled from outside only when it is
        // empty.
        if (imageList.isEmpty()) {
            if (images != null && !images.isEmpty()) {
                imageList.addAll(images);
                notifyImagesChanged();
                imageFader.startLoop();
            }
        } else if (images == null || images.isEmpty()) {
            imageList.clear();
            notifyImagesChanged();
        }
    }

    @Override
    public Image getImageAt(int pos) {
        if (imageList == null || imageList.size() == 0) {
            return null;
        }
        // A position past the end is clamped to the last item, so with 3 items, pos 7 returns the
        // item at index 2.
        if (pos > (imageList.size() - 1)) {
            pos = imageList.size() - 1;
        }
        return imageList.get(pos);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isEmpty() {
        return imageList.isEmpty();
    }

    @Override
    public LiveData<List<Image>> getImages() {
        return imagesLiveData;
    }


    private void deleteImageFromDb(Image image) {
        // The row is deleted before the file. subscribeOn(io) keeps both off the caller's thread,
        // and onErrorComplete drops any error thrown here.
        Completable.create(emitter -> {
            AppDataBase.getInstance().imageDao().deleteImageById(image.getId());

            FileUtils.delete(image.getPath());
        }).subscribeOn(Schedulers.io()).onErrorComplete().subscribe();
    }


    @Override
    public void addImage(Image image) {
        // The insert runs on the calling thread; nothing here moves it to a background scheduler.
        AppDataBase.getInstance().imageDao().insertImage(image);
    }

    @Override
    public void setPosition(int position) {
        currentIndex.setValue(position);
    }


}
