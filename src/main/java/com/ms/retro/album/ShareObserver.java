/*
 * Receives the share result from AlbumFragment: an error logs a warning under its tag and shows a
 * failure toast, while completion and subscription do nothing.
 */
package com.ms.retro.album;

import com.ms.basepack.logging.TaggedLogger;
import com.ms.basepack.ui.widget.ToastHelper;
import com.orange.lomo.R;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

class ShareObserver implements CompletableObserver {

    ShareObserver(AlbumFragment fragment) {

    }

    @Override
    public void onError(Throwable throwable) {
        TaggedLogger.logWarning(AlbumFragment.TAG, "Share photo failed.");
        ToastHelper.show(R.string.preview_share_image_failed);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }


}
