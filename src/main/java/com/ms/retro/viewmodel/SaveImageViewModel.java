/*
 * Writes images to the ImageRepository on the PRIMARY serial executor, so writes keep the order in
 * which they were requested. queueUpdate collects images, ignoring any already queued as judged by
 * equals, and onCleared saves each queued image and then clears the queue.
 */
package com.ms.retro.viewmodel;

import android.app.Application;

import com.ms.basepack.BaseViewModel;
import com.ms.basepack.Singletons;
import com.ms.basepack.executor.SerialExecutor;
import com.ms.basepack.logging.TaggedLogger;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.repository.db.ImageRepository;

import java.util.ArrayList;
import java.util.List;

public class SaveImageViewModel extends BaseViewModel {
    private static String TAG = "SaveImageViewModel";
    private final List<Image> pendingImages = new ArrayList<>();

    public SaveImageViewModel(Application application) {
        super(application);
    }

    private void flushPendingUpdates() {
        // An empty queue returns before logging anything.
        if (pendingImages.size() == 0) return;
        TaggedLogger.logDebug(TAG, "processUpdate");
        for (Image image : pendingImages) {
            saveImage(image);
            TaggedLogger.logDebug(TAG, image.toString());
        }
        pendingImages.clear();
    }

    public void queueUpdate(Image image) {
        // Duplicates are detected with List.contains, so an image equal to a queued one is not
        // added twice.
        if (pendingImages.contains(image)) return;
        pendingImages.add(image);
        TaggedLogger.logDebug(TAG, image.toString());
    }

    public void saveImage(Image image) {
        SerialExecutor.PRIMARY.execute(() ->
                Singletons.getInstance(ImageRepository.class)
                        .insertImage(image));
    }

    // Queued images are written when the view model goes away.
    @Override
    protected void onCleared() {
        flushPendingUpdates();
    }
}
