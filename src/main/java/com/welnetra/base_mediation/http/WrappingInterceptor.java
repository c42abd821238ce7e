/*
 * OkHttp interceptor that passes the request down the chain and rethrows any exception, unchecked
 * ones included, as an IOException carrying only the original message.
 */
package com.welnetra.base_mediation.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Converts thrown exceptions to {@link IOException} errors.
 */
public final class WrappingInterceptor implements Interceptor {
    @Override
    public Response intercept(final Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (final Exception exception) {
            throw new IOException(exception.getMessage());
        }
    }
}
