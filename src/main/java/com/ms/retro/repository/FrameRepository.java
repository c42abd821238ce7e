/*
 * Lists the frame images in the image/frame asset folder and serves them as ImageFrame objects
 * through RxJava Singles. getFrames loads the list on first subscribe and keeps it in a field for
 * later calls, and getFrameById searches that list. The constructor is private, so instances are
 * obtained elsewhere, as ImageLoader does through Singletons.
 */
package com.ms.retro.repository;

import android.content.res.Resources;

import com.blankj.utilcode.util.ObjectUtils;
import com.ms.basepack.logging.TaggedLogger;
import com.ms.basepack.ui.AssetLister;
import com.ms.retro.data.entity.ImageFrame;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the predefined list of image frames from the assets
 */
public class FrameRepository {
    /**
     * Holds the result of loadFrames and stays null until the first subscribe. getFrames reuses
     * only a non-empty list, so an empty asset folder is listed again on every subscribe.
     */
    private List<ImageFrame> frames;

    private FrameRepository() {
    }

    private List<ImageFrame> loadFrames() {
        String[] frameNames = AssetLister.listAssets("image/frame");
        if (frameNames == null) {
            return Collections.emptyList();
        }

        List<ImageFrame> list = new ArrayList<>();
        for (String name : frameNames) {
            ImageFrame frame = new ImageFrame(name,
                    "file:///android_asset/image/frame" + File.separatorChar + name);
            list.add(frame);
            TaggedLogger.logDebug("ImageFrameRepository", frame.getId());
        }

        return list;
    }

    /**
     * Scans the list for the id, calling equals on frameId, so frameId must not be null. If no
     * frame matches, the Single fails with Resources.NotFoundException.
     */
    public Single<ImageFrame> getFrameById(final String frameId) {
        return getFrames()
                .map(imageFrames -> {
                    for (ImageFrame frame : imageFrames) {
                        if (frameId.equals(frame.getId())) {
                            return frame;
                        }
                    }

                    throw new Resources.NotFoundException(
                            String.format("Frame id: %s not found", frameId)
                    );
                });
    }

    public Single<List<ImageFrame>> getFrames() {
        // The work runs at subscribe time on whatever scheduler the caller picks, so the asset
        // listing can be moved off the main thread.
        return Single.create((SingleOnSubscribe<List<ImageFrame>>) emitter -> {
            if (!ObjectUtils.isEmpty(frames)) {
                emitter.onSuccess(frames);
                return;
            }

            frames = loadFrames();
            emitter.onSuccess(frames);
        });
    }
}
