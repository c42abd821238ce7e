/*
 * Turns any exception from the rest of the OkHttp chain into an IOException with the same message,
 * so asynchronous calls report it through onFailure.
 */
package com.garvilin.android.base.net.http;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/**
 * 网络请求后异常包装
 */
public final class WrappingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }
}
