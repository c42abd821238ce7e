/*
 * Callbacks a publishing view supplies: failure messages and its PhotoManager; ComposeFragment
 * implements it.
 */
package com.ms.retro.ui.contract;

import com.ms.retro.mvvm.common.PhotoManager;

public interface PhotoPublishView {

    void onPublishFailed(String message);

    PhotoManager getPhotoManager();
}
