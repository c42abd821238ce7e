/*
 * Parses a response body in two Gson passes. First the whole JSON becomes an ApiResult whose data
 * stays an untyped JsonElement. Then that element becomes the target class passed to the
 * constructor, while code and msg are kept. A failure while reading the body surfaces as
 * IOException; any Throwable from either Gson pass, errors included, becomes a ParseException.
 */
package com.garvilin.android.base.net.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.garvilin.android.base.net.ApiResult;
import com.garvilin.android.base.util.JsonUtils;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Return Data Parser of type Json
 */
public final class JsonResponseParser<T> extends ResponseParser<T> {
    /**
     * type
     */
    private static final Type responseType
            = new TypeToken<ApiResult<JsonElement>>() {
    }.getType();

    /**
     * object
     */
    private static Gson gson = JsonUtils.create();

    /**
     * @param type 指定解析的data数据类型
     */
    public JsonResponseParser(Class<T> type) {
        super(type);
    }

    @Override
    public ApiResult<T> parse(ResponseBody resp)
            throws IOException, ParseException {
        // string() reads the whole body into memory and closes it, so each response body can be
        // parsed only once.
        String json = resp.string();

        try {
            ApiResult<JsonElement> data = gson.fromJson(json, responseType);
            return new ApiResult<>(data.code,
                    gson.fromJson(data.data, dataClass),
                    data.msg);
        } catch (Throwable e) {
            throw new ParseException(e);
        }
    }
}
