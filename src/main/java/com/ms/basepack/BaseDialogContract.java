package com.ms.basepack;

/**
 * Marker interface for dialog fragments.
 */

public interface BaseDialogContract {
}
