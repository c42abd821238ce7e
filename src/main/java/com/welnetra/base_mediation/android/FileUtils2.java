package com.welnetra.base_mediation.android;

import com.welnetra.base_mediation.SharedPrefs;

import java.io.File;

public final class FileUtils2 {
    private static String filesDirPath;

    public static boolean ensureDirectory(String path) {
        File file = new File(path);
        // Returns false if creation fails. An existing path returns true even when it is a file.
        if (!file.exists()) return file.mkdirs();
        return true;
    }

    public static String getFilesDirPath() {
        if (filesDirPath == null) {
            filesDirPath = SharedPrefs.context.getFilesDir().getAbsolutePath();
        }
        return filesDirPath;
    }

    public static String joinPath(String... components) {
        StringBuilder builder = new StringBuilder();
        // Only the first two components are joined.
        for (int i = 0; i < 2; i++) {
            // ("a", "b", "c") gives "a/b/" with a trailing separator. Fewer than two components
            // throws.
            builder.append(components[i]).append(File.separator);
        }
        return builder.toString();
    }
}
