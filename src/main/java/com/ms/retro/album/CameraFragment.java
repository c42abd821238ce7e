/*
 * Provides the base camera page for subclasses that supply a capture view, a MagicCameraView and a
 * camera id, all bound to a CameraViewModel. Camera view lifecycle events are posted on EventBus
 * as CameraViewEvent, and captured bitmaps go to the view model. The camera is opened when an
 * EmptyEvent arrives while the page is visible and closed when the page becomes invisible. Flash,
 * facing and capture requests from the view model reach the camera view only while it reports
 * ready. EventBus registration lasts from onStart to onStop.
 */
package com.ms.retro.album;

import android.graphics.Bitmap;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.ms.basepack.logging.TaggedLogger;
import com.ms.retro.BaseFragment;
import com.ms.retro.data.entity.CameraViewEvent;
import com.ms.retro.mvvm.widget.CameraCapView;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.repository.model.EmptyEvent;
import com.ms.retro.viewmodel.CameraViewModel;
import com.ixnono.magicfilter.widget.MagicCameraView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CameraFragment<DB extends ViewDataBinding>
        extends BaseFragment<DB, CameraViewModel> {

    private static final String TAG = CameraFragment.class.getSimpleName();

    /**
     * The event flags are (true, false) on attach, (false, false) on detach and (true, true) on
     * the first frame.
     */
    private final MagicCameraView.OnCameraListener cameraListener =
            new MagicCameraView.OnCameraListener() {
                @Override
                public void onAttached() {
                    EventBus.getDefault()
                            .post(new CameraViewEvent(true, false));
                }

                @Override
                public void onDetached() {
                    EventBus.getDefault()
                            .post(new CameraViewEvent(false, false));
                }

                @Override
                public void onFirstFrame() {
                    EventBus.getDefault()
                            .post(new CameraViewEvent(true, true));
                }


                @Override
                public void onPictureTaken(MagicCameraView cameraView, Bitmap bitmap) {
                    getViewModel().onPictureTaken(bitmap);
                }
            };

    @Override
    protected Class<CameraViewModel> getViewModelClass() {
        return CameraViewModel.class;
    }

    @Override
    protected ViewModelProvider getViewModelProvider() {

        // When the parent is a CameraPageFragment, the view model is scoped to it, so children share
        // one CameraViewModel with it. A parent of any other type throws ClassCastException. With
        // no parent, the default provider is used.
        CameraPageFragment parentFragment = (CameraPageFragment) getParentFragment();
        if (parentFragment != null) {
            return ViewModelProviders.of(parentFragment);
        }

        return super.getViewModelProvider();
    }

    /**
     * Subclasses supply the two views from their own layouts.
     */
    protected abstract CameraCapView getCameraView();

    protected abstract MagicCameraView getMagicCameraView();

    protected abstract String getCameraId();


    /**
     * Returns a plain filter by default. applyFilter calls this each time the camera is turned on,
     * so overrides yield a fresh filter every time.
     */
    protected GPUImageFilter createFilter() {
        return new GPUImageFilter();
    }

    void onCameraOff() {
        TaggedLogger.logDebug(TAG, "cameraOff");
        getMagicCameraView().closeCamera();
    }

    /**
     * The camera is opened before the filter is set, and the view model then records this page's
     * camera id as the filter name.
     */
    void onCameraOn() {
        TaggedLogger.logDebug(TAG, "cameraOn");

        getMagicCameraView().openCamera();
        applyFilter();
        getViewModel().setFilterName(getCameraId());
    }

    protected void applyFilter() {
        GPUImageFilter filter = createFilter();
        getMagicCameraView().setFilter(filter);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    /**
     * Delivered on the main thread. Opening only when the page is visible and the camera is closed
     * means repeated events do not reopen it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraInitEvent(EmptyEvent event) {
        if (isSupportVisible() && !getMagicCameraView().isCameraOpen()) {
            onCameraOn();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSupportInvisible() {
        TaggedLogger.logDebug(TAG, "onSupportInvisible");

        // The camera is closed before the view is paused.
        onCameraOff();
        getMagicCameraView().onPause();
    }

    @Override
    public void onSupportVisible() {
        TaggedLogger.logDebug(TAG, "onSupportVisible");

        // Resuming does not open the camera; that waits for an EmptyEvent. The cast requires the
        // host activity to be a MainActivity.
        getMagicCameraView().onResume();
        ((MainActivity) requireActivity()).requestStoragePermission();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so EmptyEvent is received only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void bindViews(DB binding) {
        // The capture view starts hidden.
        getCameraView().setVisibility(View.GONE);
        getMagicCameraView().setListener(cameraListener);
    }

    @Override
    protected void observeData(CameraViewModel viewModel) {

        viewModel.getFlashFlag()
                .observe(this, isEnabled -> {
                    // Each observer below returns early while isReady() is false, so that update is not
                    // applied.
                    if (!getMagicCameraView().isReady()) return;

                    // A null or true value gives 1 and false gives 0.
                    int flash = isEnabled == null || isEnabled ? 1 : 0;
                    getMagicCameraView().setFlash(flash);
                });

        viewModel.isFacingBackLiveData()
                .observe(this, isBackCamera -> {
                    if (!getMagicCameraView().isReady()) return;
                    // A null or true value gives 1, which the XOR turns into 0. False gives 0,
                    // which becomes 1.
                    int facing = isBackCamera == null || isBackCamera ? 1 : 0;
                    getMagicCameraView().setFacing(facing ^ 1);
                });


        viewModel.getCaptureEvent()
                .observe(this, flag -> {
                    if (!getMagicCameraView().isReady()) return;
                    // The picture is taken only when the camera is open, and the bitmap arrives
                    // later through onPictureTaken.
                    if (getMagicCameraView().isCameraOpen()) {
                        getMagicCameraView().takePicture();
                    }
                });
    }


}
