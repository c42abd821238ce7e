/*
 * Immutable pair of flags for a camera view: whether it is attached, and whether a frame draw has
 * been called.
 */
package com.ms.retro.data.entity;

public class CameraViewEvent {

    public final boolean isAttached;
    public final boolean isDrawFrameCalled;

    public CameraViewEvent(boolean isAttached, boolean isDrawFrameCalled) {

        this.isAttached = isAttached;
        this.isDrawFrameCalled = isDrawFrameCalled;
    }
}
