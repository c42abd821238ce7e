/*
 * Contract for a view that switches among loading, content and empty states.
 */
package com.ms.retro.ui.contract;

public interface LoadStateView {

    void showLoading();

    void showContent();

    void showEmpty();
}
