package com.garvilin.android.base.b.a;

import e.a0;
import e.t;

import java.io.IOException;

/**
 * 网络请求后异常包装
 */
public final class WrappingInterceptor implements t {
    @Override
    public a0 intercept(t.a_2 chain) throws IOException {
        try {
            return chain.a(chain.I());
        } catch (Exception e) {
            // Any exception leaves as an IOException carrying only its message; the original type
            // and stack trace are dropped.
            throw new IOException(e.getMessage());
        }
    }
}
