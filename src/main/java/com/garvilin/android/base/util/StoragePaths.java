package com.garvilin.android.base.util;

/**
 * Data Cache Path
 */
public final class StoragePaths {
    /**
     * Null until set. ApiClient fills it with the files directory on first construction.
     */
    public static String cacheDir;
}
