/*
 * Callback told whether SDK initialization ended with the SDK initialized.
 */
package com.garvilin.android;

public interface SDKInitialCallBack {
    void SDKInitComplete(boolean initialized);
}
