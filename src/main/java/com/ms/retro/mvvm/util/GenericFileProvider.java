/*
 * Adds nothing to FileProvider; it only gives the app a provider class of its own.
 */
package com.ms.retro.mvvm.util;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
