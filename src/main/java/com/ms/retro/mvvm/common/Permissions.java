/*
 * Lists the runtime permissions requested together: camera, plus read and write access to external
 * storage.
 */
package com.ms.retro.mvvm.common;

import android.Manifest;

public class Permissions {

    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

}
