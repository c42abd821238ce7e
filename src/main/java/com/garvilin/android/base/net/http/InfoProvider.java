package com.garvilin.android.base.net.http;

import com.garvilin.android.base.net.DeviceInfo;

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
