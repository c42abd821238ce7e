/*
 * Callback for SDK initialization results: success, or failure with code and message.
 */
package com.garvilin.android;

public interface IMediationListener {

    void initialSuccess();
    void initialFailure(int errorCode, String errorMsg);
}
