/*
 * Holds static storage settings: the external storage path, a test video file name and a counter.
 */
package com.ixnono.magicfilter.storage;

import android.os.Environment;

public class StorageConstants {
    public static String storageDir = Environment.getExternalStorageDirectory().getPath();
    public static String testVideoName = "MagicCamera_test.mp4";
    public static int counter = 0;
}
