/*
 * Small path helpers: directory check-and-create, the app's files directory cached after the first
 * lookup, and joining with the platform separator.
 */
package com.welnetra.base_mediation.android;

import com.welnetra.base_mediation.SharedPrefs;

import java.io.File;

public final class FileUtils {
    private static String filesDirPath;

    public static boolean ensureDirectory(String path) {
        File file = new File(path);
        // Returns false if creation fails. An existing path returns true even when it is a file.
        if (!file.exists()) return file.mkdirs();
        return true;
    }

    public static String getFilesDirPath() {
        // The first call reads the path through SharedPrefs.context, which must be set by then;
        // later calls reuse the stored string.
        if (filesDirPath == null) {
            filesDirPath = SharedPrefs.context.getFilesDir().getAbsolutePath();
        }
        return filesDirPath;
    }

    public static String joinPath(String... components) {
        // Components are not trimmed, so ("a/", "b") gives "a//b"; with no components the result
        // is an empty string.
        StringBuilder builder = new StringBuilder();
        // Every component is joined.
        for (int i = 0; i < components.length; i++) {
            // ("a", "b", "c") gives "a/b/c", with no trailing separator; ("a") gives "a".
            builder.append(components[i]).append(i < components.length - 1 ? File.separator : "");
        }
        return builder.toString();
    }
}
