/*
 * Pairs a status code with a message; code 0 means success. success() builds code 0 with
 * "success", and of() builds any other pair.
 */
package com.ms.retro.data.model;

import androidx.annotation.NonNull;

public class Result<T> {

    private final String message;
    private final int code;

    public static Result of(int code, @NonNull String message) {
        return new Result(code, message);
    }

    public static Result success() {
        return new Result(0, "success");
    }



    private Result(int code, @NonNull String message) {
        this.code = code;
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    /**
     * Only the code is checked, so of(0, "x").isSuccess() is also true.
     */
    public boolean isSuccess() {
        return this.getCode() == 0;
    }

    public int getCode() {
        return code;
    }
}
