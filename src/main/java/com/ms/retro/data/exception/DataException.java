/*
 * Checked exception that wraps a cause; only the cause reaches super.
 */
package com.ms.retro.data.exception;

import androidx.annotation.NonNull;

public class DataException extends Exception {

    public DataException(@NonNull Throwable cause, @NonNull Object message) {
        super(cause);
    }
}
