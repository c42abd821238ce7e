package com.ms.retro.album;

import com.ms.basepack.logging.TaggedLogger;
import com.ms.basepack.ui.widget.ToastHelper;
import com.orange.lomo.R;

import d.d.c_2;
import d.d.w.b_2;

/**
 * Only failure is acted on: it logs a warning and shows a toast. Completion and subscription are
 * ignored.
 */
class ShareObserver implements c_2 {

    ShareObserver(AlbumFragment fragment) {

    }

    @Override
    public void a(Throwable throwable) {
        TaggedLogger.logWarning(AlbumFragment.TAG, "Share photo failed.");
        ToastHelper.show(R.string.preview_share_image_failed);
    }

    @Override
    public void a() {

    }

    @Override
    public void a(b_2 disposable) {

    }


}
