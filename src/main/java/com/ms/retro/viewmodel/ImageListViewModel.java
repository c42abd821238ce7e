/*
 * Reads images from the ImageModel singleton and publishes a set of them as one post. uploadImages
 * exports each image file off the main thread, checks that every photo has an author uid and a
 * path, and then hands the list to PostDataSource on the main thread. remainingCount is exposed as
 * an ObservableInt for data binding.
 */
package com.ms.retro.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableInt;
import androidx.lifecycle.LiveData;

import com.ms.basepack.BaseViewModel;
import com.ms.basepack.Singletons;
import com.ms.basepack.ui.StringUtils;
import com.ms.retro.data.entity.Image;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.repository.remote.PostDataSource;
import com.ms.retro.data.model.PhotoDocument;
import com.ms.retro.repository.ImageStore;
import com.ms.retro.repository.ShakeDetector;
import com.ms.retro.ui.contract.PhotoPublishView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ImageListViewModel extends BaseViewModel {
    private ObservableInt remainingCount = new ObservableInt();
    public ImageListViewModel(Application application) {
        super(application);
    }

    /**
     * Every accessor goes through this lookup, so each call uses the instance that Singletons
     * holds for ImageModel.
     */
    private ImageStore imageModel() {
        return Singletons.getInstance(ImageModel.class);
    }

    public Image getImage(int i) {
        return imageModel().getImageAt(i);
    }

    public LiveData<List<Image>> getImagesLiveData() {
        return imageModel().getImages();
    }

    public ShakeDetector<Image> getImageSource() {
        return imageModel().getShakeDetector();
    }

    public ObservableInt getRemainingCount() {
        return remainingCount;
    }

    /**
     * Builds one PhotoDocument per image from the current uid and the image file path, then uploads them
     * all in a single call with postText.
     */
    public void uploadImages(PhotoPublishView publishView,
                             String postText,
                             List<Image> images){
        // The export and the checks run on the computation scheduler, and the results are
        // delivered on the main thread.
        Observable.create((ObservableOnSubscribe<List<PhotoDocument>>) emitter -> {
            List<PhotoDocument> photos = new ArrayList<>();
            for (Image image : images) {
                PhotoDocument photo = new PhotoDocument(PostDataSource.getInstance().getCurrentUid(),
                        publishView.getPhotoManager().exportImageFile(image).getPath());
                // The first photo with an empty uid or path ends the stream with an error, so no
                // photo is uploaded and the view is told the publish failed.
                if (StringUtils.isEmpty(photo.getAuthorUid())
                        || StringUtils.isEmpty(photo.getPhotoPath())) {
                    emitter.onError(null);
                    return;
                }
                photos.add(photo);
            }
            // An empty image list emits an empty list, which is still passed to uploadPhotos.
            emitter.onNext(photos);
            emitter.onComplete();
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(sources -> {
                    PostDataSource.getInstance().uploadPhotos(postText, sources, task -> {

                    });
                }, error -> {
                    publishView.onPublishFailed("Internal error");
                });
    }
}
