/*
 * Fills CameraFragment's hooks for the lomo lens layout: the capture view and camera preview from
 * CameraPreviewBinding, and a GPUImage filter from FilterManager keyed by the lens name.
 */
package com.ms.retro.album;

import com.ixnono.magicfilter.widget.MagicCameraView;
import com.ms.retro.databinding.CameraPreviewBinding;
import com.ms.retro.mvvm.common.FilterManager;
import com.ms.retro.mvvm.widget.CameraCapView;
import com.orange.lomo.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Lens page of every lens but the fisheye (page_lens_lomo): the preview runs through the filter of
 * the lens named in "args_filter_name" ("filter_Random" draws a new random filter on each start).
 */
public class LensRandomCameraFragment extends CameraFragment<CameraPreviewBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.page_lens_lomo;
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
        // The arguments bundle must exist and carry args_filter_name; a missing key gives null,
        // which is then passed on as both the camera id and the filter name.
        return getArguments().getString("args_filter_name");
    }

    @Override
    protected GPUImageFilter createFilter() {
        // Calls getCameraId again, so the filter always matches the id this page reports.
        return FilterManager.createFilter(getContext(), getCameraId());
    }
}
