/*
 * Connects the main screen to the ImageModel and AuthModel singletons, forwarding calls and
 * logging click events. Image data comes from two places: getImages reads the database LiveData,
 * while setImages and addImage change ImageModel's in-memory preview list. That list is also what
 * the shake detector fades.
 */
package com.ms.retro.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.google.firebase.auth.FirebaseUser;
import com.ms.basepack.BaseViewModel;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.entity.MidasInfo;
import com.ms.retro.ui.contract.LoadStateView;
import com.ms.retro.modles.impl.AuthModel;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.repository.ShakeDetector;

import java.util.List;

public class MainViewModel extends BaseViewModel {

    public MainViewModel(Application application) {
        super(application);
    }

    public void addImage(Image image) {
        // Goes through prependImage, so a duplicate is ignored and a new image lands first.
        ImageModel.getInstance().prependImage(image);
    }

    public void onCameraClick(LoadStateView captureView) {
        // The view switches to its loading state before the click event is logged.
        captureView.showLoading();

        Analytics.logEvent("camera_nav_icon_click");
    }

    public void onSocialClick(LoadStateView galleryView) {
        galleryView.showContent();

        Analytics.logEvent("social_enter_icon_click");
    }


    public LiveData<List<Image>> getImages() {
        // Returns the database LiveData, not the in-memory preview list that isImageListEmpty
        // checks.
        return ImageModel.getInstance().getAllImages();
    }

    public LiveData<FirebaseUser> getUser() {
        return AuthModel.getInstance().getUser();
    }

    public ShakeDetector<Image> getImageSource() {
        return ImageModel.getInstance().getShakeDetector();
    }

    public LiveData<MidasInfo> getMidasInfo() {
        return AuthModel.getInstance().getMidasInfo();
    }

    public boolean isImageListEmpty() {
        return ImageModel.getInstance().isEmpty();
    }

    public void setImages(List<Image> images) {
        // ImageModel fills the list only when it is empty and clears it only when given null or an
        // empty list.
        ImageModel.getInstance().setImages(images);
    }

}
