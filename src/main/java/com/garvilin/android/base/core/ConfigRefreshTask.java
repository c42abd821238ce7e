/*
 * Runnable that forces a remote config reload on the given controller with no callback, so the
 * only effect is the store update.
 */
package com.garvilin.android.base.core;

public final class ConfigRefreshTask implements Runnable {

    final ConfigController controller;
    final boolean refresh;

    public ConfigRefreshTask(ConfigController controller) {
        this.controller = controller;
        this.refresh = true;
    }

    @Override
    public final void run() {
        controller.loadConfig(refresh, null);
    }
}
