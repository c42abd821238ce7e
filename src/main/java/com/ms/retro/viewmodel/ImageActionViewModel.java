/*
 * Forwards each image action to the ImageModel instance: delete at an index, current position, the
 * image at an index, count, the image LiveData and the shake detector. It keeps no state of its
 * own.
 */
package com.ms.retro.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.ms.basepack.BaseViewModel;
import com.ms.retro.data.entity.Image;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.repository.ShakeDetector;

import java.util.List;

public class ImageActionViewModel extends BaseViewModel {
    public ImageActionViewModel(Application application) {
        super(application);
    }

    public void deleteImage(int i) {
        ImageModel.getInstance().removeAt(i);
    }

    public int getCurrentPosition() {
        return ImageModel.getInstance().getPosition();
    }

    public Image getImage(int i) {
        return ImageModel.getInstance().getImageAt(i);
    }

    public int getImageCount() {
        return ImageModel.getInstance().getCount();
    }

    public LiveData<List<Image>> getImagesLiveData() {
        return ImageModel.getInstance().getImages();
    }

    public ShakeDetector<Image> getImageSource() {
        return ImageModel.getInstance().getShakeDetector();
    }

}
