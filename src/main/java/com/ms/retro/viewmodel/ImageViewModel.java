/*
 * Reads and moves the position in the ImageStore that Singletons holds for ImageModel, and exposes
 * the image list and shake detector. PreviewItemFragment obtains it activity-scoped and reads
 * images by position through getImage.
 */
package com.ms.retro.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.ms.basepack.BaseViewModel;
import com.ms.basepack.Singletons;
import com.ms.retro.data.entity.Image;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.repository.ImageStore;
import com.ms.retro.repository.ShakeDetector;

import java.util.List;

public class ImageViewModel extends BaseViewModel {
    public ImageViewModel(Application application) {
        super(application);
    }

    private ImageStore imageModel() {
        return Singletons.getInstance(ImageModel.class);
    }

    public Image getImage(int i) {
        return imageModel().getImageAt(i);
    }

    public void setCurrentPosition(int i) {
        imageModel().setPosition(i);
    }

    public int getCurrentPosition() {
        return imageModel().getPosition();
    }

    public LiveData<List<Image>> getImagesLiveData() {
        return imageModel().getImages();
    }

    public ShakeDetector<Image> getImageSource() {
        return imageModel().getShakeDetector();
    }

}
