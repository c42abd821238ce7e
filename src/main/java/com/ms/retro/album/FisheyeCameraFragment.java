/*
 * Supplies CameraFragment with this page's layout, its capture and preview views from
 * CameraBinding, and a filter that FilterManager builds from the lens-name argument.
 */
package com.ms.retro.album;

import com.ixnono.magicfilter.widget.MagicCameraView;
import com.ms.retro.databinding.CameraBinding;
import com.ms.retro.mvvm.common.FilterManager;
import com.ms.retro.mvvm.widget.CameraCapView;
import com.orange.lomo.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Lens page of the fisheye lens (page_lens_fish_eye); the lens name comes in "args_filter_name".
 */
public class FisheyeCameraFragment extends CameraFragment<CameraBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.page_lens_fish_eye;
    }

    @Override
    protected CameraCapView getCameraView() {
        return getBinding().capView;
    }

    @Override
    protected MagicCameraView getMagicCameraView() {
        return getBinding().cameraView;
    }

    @Override
    protected String getCameraId() {
        // The fragment must be created with an arguments bundle holding this key; a missing key
        // yields null.
        return getArguments().getString("args_filter_name");
    }

    @Override
    protected GPUImageFilter createFilter() {
        // The same name serves as both the camera id and the filter key.
        return FilterManager.createFilter(getContext(), getCameraId());
    }
}
