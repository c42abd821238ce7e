/*
 * Abstract data-binding base for a camera screen that holds three views from the inflated layout
 * as public final fields, which the subclass constructor fills once.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.ms.retro.mvvm.widget.CameraCapView;
import com.ms.retro.mvvm.widget.RatioFrameLayout;
import com.ixnono.magicfilter.widget.MagicCameraView;

public abstract class CameraBinding extends ViewDataBinding {
  public final CameraCapView capView;

  public final MagicCameraView cameraView;

  public final FrameLayout cameraFrame;

  /**
   * The subclass passes in views it pulled out of the inflated layout. The receiving fields are
   * final, so each view stays fixed for the life of the binding.
   */
  protected CameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraCapView capView, MagicCameraView cameraView, RatioFrameLayout cvCamera,
      FrameLayout cameraFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.capView = capView;
    this.cameraView = cameraView;
    this.cameraFrame = cameraFrame;
  }
}
