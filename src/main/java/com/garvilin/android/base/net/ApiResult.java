/*
 * Gson fills the public, non-final fields by their serialized names. The constructor builds a
 * result directly in code with the same three values.
 */
package com.garvilin.android.base.net;

import com.google.gson.annotations.SerializedName;

/**
 * Api response envelope: code 0 means success, data holds the payload and msg the server's text.
 */
public final class ApiResult<T> {
    @SerializedName(value = "code")
    public int code;
    @SerializedName(value = "data")
    public T data;
    @SerializedName(value = "msg")
    public String msg;

    public ApiResult(int code, T data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }
}
