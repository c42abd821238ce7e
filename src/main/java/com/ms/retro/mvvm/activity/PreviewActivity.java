/*
 * Hosts PreviewFragment at the position from the "position" extra, which defaults to 0. On
 * Lollipop and later, a fade is used as the enter transition. Between onStart and onStop, the view
 * model's image source listens to the accelerometer at UI rate.
 */
package com.ms.retro.mvvm.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;

import com.ms.retro.SupportActivity;
import com.ms.retro.databinding.FrameContainerBinding;
import com.ms.retro.album.PreviewFragment;
import com.ms.retro.viewmodel.ImageViewModel;
import com.orange.lomo.R;

public class PreviewActivity extends SupportActivity<FrameContainerBinding, ImageViewModel> {
    private SensorManager sensorManager;

    @Override
    protected Class<ImageViewModel> getViewModelClass() {
        return ImageViewModel.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 预处理
            postponeEnterTransition();

            Fade fade = new Fade();
            getWindow().setEnterTransition(fade);
        }


        Intent intent = getIntent();

        // A null intent falls back to position 0.
        if (intent == null) {

            showPreviewFragment(0);
        } else {
            int position = intent.getIntExtra("position", 0);

            showPreviewFragment(position);
        }
    }

    private void showPreviewFragment(int position) {
        PreviewFragment previewFragment = findFragment(PreviewFragment.class);
        // An existing fragment is reused and only given the new position; otherwise a new one is
        // built with it.
        if (previewFragment == null) {
            previewFragment = PreviewFragment.newInstance(position);
        } else {
            previewFragment.setPosition(position);
        }
        loadRootFragment(R.id.preview_container, previewFragment);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looked up on each start. Without a sensor service or an accelerometer, no listener is
        // registered.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {

                sensorManager.registerListener(getViewModel().getImageSource(),
                        sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    protected void onStop() {
        if (sensorManager != null) {
            // Unregisters the same image source object registered in onStart.
            sensorManager.unregisterListener(getViewModel().getImageSource());
        }
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }
}
