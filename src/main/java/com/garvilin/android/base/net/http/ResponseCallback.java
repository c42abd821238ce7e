package com.garvilin.android.base.net.http;

import com.garvilin.android.base.net.ApiResult;
import com.garvilin.android.base.net.http.parser.ResponseParser;
import com.garvilin.android.base.util.ApiException;
import com.garvilin.android.base.util.ResultCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

/**
 * 返回结果回调封装
 */
public final class ResponseCallback<T> implements Callback {
    private ResultCallback<T> resultCallback;
    private ResponseParser<T> parser;

    public ResponseCallback(ResultCallback<T> cb, ResponseParser<T> responseParser) {
        resultCallback = cb;
        parser = responseParser;
    }

    /**
     * 网络请求失败
     *
     * @param call Request object
     * @param e    Exception object
     */
    @Override
    public void onFailure(Call call, IOException e) {
        if (resultCallback != null) {
            // 8192 (0x2000) marks a failure before any response arrived.
            resultCallback.onFailed(new ApiException(e.getMessage(), 8192));
        }
    }

    /**
     * handle the http response
     *
     * @param response response data
     */
    @Override
    public void onResponse(Call call, Response response) {
        // Parses only when isSuccessful() is true and both callback and parser exist. Otherwise the else
        // branch reports, or stays silent without a callback.
        if (response.isSuccessful() && resultCallback != null && parser != null) {

            try {
                ApiResult<T> data = parser.parse(response.body());

                boolean ok = data.code == 0;
                if (ok) {
                    resultCallback.onSucceed(data.data);
                } else {
                    // Server codes are ORed with 0x4000, not added: code 5 becomes 16389 (0x4005).
                    resultCallback.onFailed(new ApiException(
                            data.msg,
                            data.code | 0x4000));
                }
            } catch (IOException e) {
                resultCallback.onFailed(new ApiException(e.getMessage(), 8192));
            } catch (ResponseParser.ParseException e) {
                // The message here is always "ParseException"; the detail is only in the cause.
                resultCallback.onFailed(new ApiException(e.getMessage(), 4097));
            }
        } else {
            response.close();
            if (resultCallback != null) {
                // code() is ORed with 0x2000, so 404 gives 8596 (0x2194).
                resultCallback.onFailed(new ApiException(response.message(),
                        response.code() | 0x2000));
            }
        }
    }
}
