/*
 * Abstract binding for a camera preview layout that keeps the capture view, the camera view and
 * one frame as public final fields, set once by the subclass.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.ms.retro.mvvm.widget.CameraCapView;
import com.ms.retro.mvvm.widget.RatioFrameLayout;
import com.ixnono.magicfilter.widget.MagicCameraView;

public abstract class CameraPreviewBinding extends ViewDataBinding {
  public final CameraCapView capView;

  public final MagicCameraView cameraView;

  public final FrameLayout cameraFrame;

  /**
   * Of the views handed in, only three are kept, and the flCamera argument (not cameraBlock)
   * becomes cameraFrame.
   */
  protected CameraPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraCapView capView, MagicCameraView cameraView, RatioFrameLayout cvCamera,
      FrameLayout cameraBlock, FrameLayout flCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.capView = capView;
    this.cameraView = cameraView;
    this.cameraFrame = flCamera;
  }
}
