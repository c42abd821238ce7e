package com.garvilin.android.base.b.a;

import com.garvilin.android.base.b.DeviceInfo;

/**
 * app information provider
 */
public interface InfoProvider {
    /**
     * get device information
     *
     * @return Device information
     */
    DeviceInfo getDeviceInfo();
}
