/*
 * Callback for the end of an ad request, carrying an error code, a message and the resulting ad
 * adaptors.
 */
package com.garvilin.android.request;

import com.elbefen.mediation_common.IAdAdaptor;

import java.util.List;

public interface AdRequestCallback {

    /**
     * call after send request.
     */
    void onAdRequestFinish(int errCode, String msg, List<IAdAdaptor> adaptors);

}
