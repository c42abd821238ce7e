package com.garvilin.android.base.net.http.parser;

import com.garvilin.android.base.net.ApiResult;

import okhttp3.ResponseBody;

import java.io.IOException;

/**
 * parse {@link ResponseBody}
 */
public abstract class ResponseParser<T> {
    /**
     * class for data
     */
    protected Class<T> dataClass;

    /**
     * @param dataType class type for data
     */
    public ResponseParser(Class<T> dataType) {
        this.dataClass = dataType;
    }

    /**
     * parse {@link ResponseBody}
     *
     * @param responseBody response body
     * @return result
     * @throws IOException    fail to read data
     * @throws ParseException fail to parse data
     */
    public abstract ApiResult<T> parse(ResponseBody responseBody)
            throws IOException, ParseException;

    /**
     * Parsing Exceptions
     */
    public static final class ParseException extends Throwable {
        /**
         * Extends Throwable, not Exception, so catch (Exception) blocks miss it and it must be
         * caught by name. getMessage() is always "ParseException".
         */
        public ParseException(Throwable cause) {
            super("ParseException", cause);
        }
    }
}
