/*
 * Hosts the main screen. onCreate initializes the app context, analytics and launch counter, sets
 * the default data-binding component, attaches the AuthModel and ImageModel singletons as
 * lifecycle observers, opens the camera if permitted, and loads MainFragment as the root.
 * dispatchTouchEvent records each touch-down point for getTouchX and getTouchY. While started, the
 * activity is registered on EventBus, so an EmptyMarkerEvent shows the rating dialog.
 * requestStoragePermission asks for the required permissions; a grant opens the camera and posts
 * EmptyEvent, and a refusal finishes the activity.
 */
package com.ms.retro.mvvm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.databinding.DataBindingUtil;

import com.ms.basepack.AppContext;
import com.ms.basepack.BaseViewModel;
import com.ms.basepack.Singletons;
import com.ms.basepack.logging.TaggedLogger;
import com.ms.retro.SupportActivity;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.binding.ImageLoaderBinding;
import com.ms.retro.databinding.FrameBinding;
import com.ms.retro.modles.impl.AuthModel;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.mvvm.common.Permissions;
import com.ms.retro.mvvm.util.AppSettings;
import com.ms.retro.mvvm.util.PermissionUtil;
import com.ms.retro.repository.model.EmptyEvent;
import com.ms.retro.repository.model.EmptyMarkerEvent;
import com.ms.retro.album.MainFragment;
import com.ms.retro.album.RatingDialogFragment;
import com.orange.lomo.R;
import com.ixnono.magicfilter.camera.CameraController;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends SupportActivity<FrameBinding, BaseViewModel> {

    private float touchX;
    private float touchY;
    private RxPermissions permissionRequester;

    @Override
    protected Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    /**
     * Opens the camera only when PermissionUtil reports the required permissions as held.
     * Otherwise nothing happens here, and requestStoragePermission is the path that asks.
     */
    private void openCameraIfPermitted() {
        if (PermissionUtil.hasPermissions(this.getApplication(), Permissions.REQUIRED_PERMISSIONS)) {
            // already granted
            CameraController.getInstance().tryOpenCamera();
        }
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    public void requestStoragePermission() {
        // permissionRequester is created in onCreate, so this must not be called before that.
        permissionRequester.request(Permissions.REQUIRED_PERMISSIONS)
                .subscribe((granted) -> {

                    if (granted) {
                        CameraController.getInstance().tryOpenCamera();
                        EventBus.getDefault().post(new EmptyEvent());
                    } else {
                        // A refusal closes the main screen outright.
                        finish();
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN updates the point, so during moves and on release the getters
                // still return the last touch-down position.
                touchX = ev.getX();
                touchY = ev.getY();
                TaggedLogger.logDebug(className, "lastX=" + touchX + ", lastY=" + touchY);
                break;

            default:
                break;
        }
        // The event is always passed on; recording it never consumes it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // Clears the extras of the data returned on re-entry, when there are any.
        if (data.getExtras() != null) {
            data.getExtras().clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.init(this);
        Analytics.initAnalytics(this);
        AppSettings.incrementLaunchTime();

        // Set before the root fragment is loaded, so bindings inflated by the fragments use this
        // component.
        DataBindingUtil.setDefaultComponent(new ImageLoaderBinding(this.getApplication()));

        // Both models follow this activity's lifecycle; onDestroy removes only AuthModel's
        // registration.
        getLifecycle().addObserver(Singletons.getInstance(AuthModel.class));
        getLifecycle().addObserver(Singletons.getInstance(ImageModel.class));

        permissionRequester = new RxPermissions(this);

        openCameraIfPermitted();

        MainFragment mainFragment = findFragment(MainFragment.class);

        if (mainFragment == null) {
            mainFragment = MainFragment.newInstance();
        }

        loadRootFragment(R.id.container, mainFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is closed when the activity is destroyed.
        CameraController.getInstance().tryCloseCamera();
        getLifecycle().removeObserver(Singletons.getInstance(AuthModel.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to the time the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs on the main thread, as showing a dialog requires, and records that the rating prompt
     * was shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRatingDialog(EmptyMarkerEvent event) {
        RatingDialogFragment dialog = new RatingDialogFragment();
        dialog.show(getSupportFragmentManager(), RatingDialogFragment.class.getName());
        AppSettings.setRatingShowed(true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
