/*
 * Lists entry names under an asset path through the application's AssetManager; if listing throws,
 * it reports the exception and returns null.
 */
package com.ms.basepack.ui;

import android.content.res.AssetManager;

import com.ms.basepack.AppContext;
import com.ms.basepack.logging.ErrorHandler;

public class AssetLister {
  public static String[] listAssets(String path) {
    AssetManager assets = AppContext.getAssets();
    String[] assetNames = null;
    try {
      assetNames = assets.list(path);
    } catch (Exception exception) {
      ErrorHandler.reportError(exception);
    }
    return assetNames;
  }
}
