/*
 * Builds one OkHttp client with a disk cache, short timeouts, an interceptor that wraps exceptions
 * and limits on concurrent requests, then sends JSON POSTs whose results reach a ResultCallback.
 * postJson first checks connectivity, then wraps the caller's bean with the InfoProvider's device
 * info. It reads the callback's generic type argument to choose the class the data is parsed into.
 * It then hands the asynchronous response to ResponseCallback with a JsonResponseParser. Failures
 * before enqueueing are reported on the calling thread; later results arrive on OkHttp's
 * background threads.
 */
package com.garvilin.android.base.net.http;

import android.content.Context;

import com.garvilin.android.base.net.ApiRequest;
import com.garvilin.android.base.net.http.parser.JsonResponseParser;
import com.garvilin.android.base.util.ApiException;
import com.garvilin.android.base.util.JsonUtils;
import com.garvilin.android.base.util.NetworkUtils;
import com.garvilin.android.base.util.ResultCallback;
import com.garvilin.android.base.util.StoragePaths;

import okhttp3.Cache;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Client for accessing the network
 */
public final class ApiClient {
    /**
     * getDeviceInfo
     */
    private final InfoProvider infoProvider;
    /**
     * okhttp
     */
    private OkHttpClient client;
    /**
     * Context
     */
    private Context mContext;

    /**
     * Construct network client
     *
     * @param context    Context
     * @param dataSource getDeviceInfo
     */
    public ApiClient(Context context, InfoProvider dataSource) {
        mContext = context;
        infoProvider = dataSource;

        // The shared cache directory is filled in only when nothing has set it yet, falling back
        // to the app's internal files directory; whichever client is built first fixes it for the
        // process.
        if (StoragePaths.cacheDir == null) {
            StoragePaths.cacheDir = mContext.getFilesDir().getAbsolutePath();
        }

        final String cachePath = new File(StoragePaths.cacheDir, "okhttp_cache").getAbsolutePath();

        // The cache cap is 20 * 1024 * 1024 = 20,971,520 bytes, stored in okhttp_cache under that
        // directory.
        Cache cache = new Cache(new File(cachePath),
                20 * 1024 * 1024);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        // wraps exceptions thrown in the chain as IOException
        builder.addInterceptor(new WrappingInterceptor());
        // Only modern TLS and plain HTTP are allowed, so HTTPS servers that need a TLS version or
        // cipher suite outside the modern spec fail to connect.
        builder.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));
        //cache
        builder.cache(cache);
        this.client = builder.build();

        // At most 10 calls run at once across the client and 3 per host; further enqueued calls
        // wait in the dispatcher queue.
        this.client.dispatcher().setMaxRequests(10);
        this.client.dispatcher().setMaxRequestsPerHost(3);
    }

    /**
     * inspect network status
     *
     * @param resultCallback callback
     * @return true if there is a network connection
     */
    private <T> boolean checkNetwork(ResultCallback<T> resultCallback) {
        // check the network is ok
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            // A null callback is accepted here, so an offline call without a callback simply
            // returns false.
            if (resultCallback != null) {
                resultCallback.onFailed(new ApiException("net::ERR_INTERNET_DISCONNECTED", 4096));
            }
            return false;
        }
        return true;
    }

    /**
     * send json post request
     *
     * @param url            url
     * @param requestBean    post body bean
     * @param resultCallback callback
     */
    public <T> void postJson(String url, Object requestBean, ResultCallback<T> resultCallback) {
        // When offline, the callback has already received code 4096 and no request is built.
        if (!checkNetwork(resultCallback)) {
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                JsonUtils.toJson(new ApiRequest<>(requestBean, infoProvider.getDeviceInfo())));

        // T is read from the callback's class, so the callback must be a class, often anonymous,
        // whose first interface is ResultCallback<SomeClass>. A lambda, a null callback, or a type
        // argument such as List<X> throws here, outside the try block, straight to the caller.
        final Class dataClass = (Class)
                ((ParameterizedType) resultCallback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];

        final JsonResponseParser parser = new JsonResponseParser<>(dataClass);

        try {
            client.newCall(new Request.Builder()
                    .addHeader("content-type", "application/json")
                    .url(url)
                    .post(body)
                    .build()).enqueue(new ResponseCallback<>(resultCallback, parser));
        } catch (Exception e) {
            // Exceptions from building or enqueueing, such as an invalid url rejected by
            // Request.Builder, are reported with 4097. ResponseCallback uses the same code for
            // parse failures.
            resultCallback.onFailed(new ApiException(e.getMessage(), 4097));
        }
    }
}
