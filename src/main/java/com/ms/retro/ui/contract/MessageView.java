/*
 * Contract for a view that shows a message and later dismisses it.
 */
package com.ms.retro.ui.contract;

public interface MessageView {

    void showMessage(String message);

    void dismissMessage();
}
