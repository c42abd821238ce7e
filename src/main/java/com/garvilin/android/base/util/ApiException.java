package com.garvilin.android.base.util;

/**
 * Exceptions of the network module
 */
public final class ApiException extends RuntimeException {
    /**
     * Codes in use are 4096 for no network, 4097 for a send or parse failure and 8192 for a
     * transport failure. Other codes carry the 0x2000 or 0x4000 flag.
     */
    public int code;

    /**
     * @param detailMessage Description of exceptions
     * @param code          code of exception
     */
    public ApiException(String detailMessage, int code) {
        super(detailMessage);
        this.code = code;
    }
}
