/*
 * Implements the RollingData hooks for uploadable data: at load it continues the newest work file
 * and stashes the rest, after each write it rolls once the size limit is reached, and before each
 * stash it prunes old stashed files; the volatile limits may change at any time through
 * onConfigRefresh.
 */
package com.welnetra.analytics_mediation.model;

import androidx.annotation.Keep;

import com.welnetra.analytics_mediation.Keys;
import com.welnetra.analytics_mediation.impl.UploadDelegate;
import com.welnetra.base_mediation.android.FileUtils;
import com.welnetra.base_mediation.data.RollingData;
import com.welnetra.base_mediation.message.Extras;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rolling data that is uploaded. Work files live in files/welnetra_rolling and stashed files in
 * files/welnetra_stash, told apart by the file name prefix. A work file is rolled once it reaches
 * getMaxPerFileSize(); on each roll the oldest stashed files beyond keepStashedFileCount are
 * deleted. Subclasses are made through InstanceCache and need a no-argument constructor.
 */
@Keep
public abstract class UploadableRollingData extends RollingData {
    private static final String WORK_DIR = "welnetra_rolling";
    private static final String STASH_DIR = "welnetra_stash";

    /**
     * Minimum time between two uploads in milliseconds (config key 3001).
     */
    protected volatile long uploadInterval;
    /**
     * Stashed files kept at most (config key 3002).
     */
    protected volatile int keepStashedFileCount = 50;
    /**
     * Work file size in bytes at which the file is rolled (config key 3003).
     */
    protected volatile long maxPerFileSize = 64 * 1024L;

    protected UploadableRollingData(String fileNamePrefix, long uploadInterval) {
        // Both directories are built once here from FileUtils.getFilesDirPath(), so that path must
        // be available when a subclass is first created.
        super(fileNamePrefix,
                FileUtils.joinPath(FileUtils.getFilesDirPath(), WORK_DIR),
                FileUtils.joinPath(FileUtils.getFilesDirPath(), STASH_DIR));
        this.uploadInterval = uploadInterval;
    }

    public abstract Class<? extends UploadDelegate> getUploadDelegateClass();

    public long uploadFrequency() {
        return uploadInterval;
    }

    public long getMaxPerFileSize() {
        return maxPerFileSize;
    }

    /**
     * Takes the values of a RollingDataConfig; keys left unset keep their current value.
     */
    public void onConfigRefresh(Extras config) {
        uploadInterval = config.get(Keys.KEY_UPLOAD_INTERVAL, uploadInterval);
        keepStashedFileCount = config.get(Keys.KEY_KEEP_STASHED_FILE_COUNT, keepStashedFileCount);
        maxPerFileSize = config.get(Keys.KEY_MAX_PER_FILE_SIZE, maxPerFileSize);
    }

    /**
     * Continues the newest work file and stashes the older ones, e.g. those left by an earlier
     * process.
     */
    @Override
    protected File onWorkFilesLoaded(File[] files) {
        if (files == null || files.length == 0) {
            return null;
        }
        // For A (time 1), C (time 2) and B (time 3), A and C are stashed and B is continued; a
        // single file is simply returned.
        List<File> sorted = byAge(files);
        for (int i = 0; i < sorted.size() - 1; i++) {
            stash(sorted.get(i));
        }
        return sorted.get(sorted.size() - 1);
    }

    @Override
    public boolean onWorkFileWrote(long fileSize) {
        // With the default limit of 65536 bytes, a size of 65535 keeps writing to the same file
        // while 65536 rolls it; true tells the caller a roll happened.
        if (fileSize < getMaxPerFileSize()) {
            return false;
        }
        // Pruning first means the stash is counted before the current work file joins it.
        onWorkFileRoll();
        stash();
        return true;
    }

    /**
     * Makes room for the file about to be stashed.
     */
    @Override
    public void onWorkFileRoll() {
        List<File> stashed = listStashedFiles();
        if (stashed == null) {
            return;
        }
        List<File> sorted = byAge(stashed.toArray(new File[0]));
        // Deletes size - keep + 1 files, leaving one slot for the file about to be stashed: with
        // keep 50 and 52 stashed, indexes 0 to 2 go and 49 remain, and the stash brings the count
        // back to 50; with 10 stashed nothing is deleted.
        for (int i = 0; i <= sorted.size() - keepStashedFileCount; i++) {
            sorted.get(i).delete();
        }
    }

    /**
     * Oldest first.
     */
    private static List<File> byAge(File[] files) {
        List<File> sorted = new ArrayList<>();
        Collections.addAll(sorted, files);
        Collections.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Files with equal modification times are ordered by name, so the order stays
                // fixed; a file that no longer exists reports 0 and sorts first.
                int byTime = Long.compare(a.lastModified(), b.lastModified());
                return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
            }
        });
        return sorted;
    }
}
