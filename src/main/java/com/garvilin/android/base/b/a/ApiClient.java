package com.garvilin.android.base.b.a;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.garvilin.android.base.b.ApiResponse;
import com.garvilin.android.base.b.a.a.JsonResponseParser;
import com.garvilin.android.base.c.ApiException;
import com.garvilin.android.base.c.JsonUtils;
import com.garvilin.android.base.c.NetworkUtils;
import com.garvilin.android.base.c.ResultCallback;
import com.garvilin.android.base.c.StoragePaths;

import e.c_2;
import e.k;
import e.u;
import e.v;
import e.y;
import e.z;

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
    private v client;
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

        // The first client sets the shared cache root to the app's files directory; a value
        // already set elsewhere is kept.
        if (StoragePaths.cacheDir == null) {
            StoragePaths.cacheDir = mContext.getFilesDir().getAbsolutePath();
        }

        final String cachePath = new File(StoragePaths.cacheDir, "okhttp_cache").getAbsolutePath();

        // The cache lives in <cacheDir>/okhttp_cache and is capped at 20 * 1024 * 1024 =
        // 20,971,520 bytes.
        c_2 cache = new c_2(new File(cachePath),
                20 * 1024 * 1024);

        v.b_2 builder = new v.b_2();
        builder.a(5, TimeUnit.SECONDS);
        builder.b(10, TimeUnit.SECONDS);
        // wraps exceptions thrown in the chain as IOException
        builder.a(new WrappingInterceptor());
        builder.a(Arrays.asList(k.g, k.h_3));
        //cache
        builder.a(cache);
        this.client = builder.a();

        this.client.j().a(10);
        this.client.j().b(3);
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
            if (resultCallback != null) {
                // Code 4096 (0x1000) means no network. With a null callback the request is dropped
                // silently.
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
        if (!checkNetwork(resultCallback)) {
            return;
        }

        // JsonUtils.toJson returns "" if serialization fails, so the body can then be empty.
        z body = z.a(u.b("application/json"),
                JsonUtils.toJson(new ApiResponse<>(requestBean, infoProvider.getDeviceInfo())));

        // T is read from the callback's first declared interface, so the callback class must
        // directly implement ResultCallback<SomeClass>. A lambda, a raw type or a type-variable
        // argument fails the cast, and a null callback throws here.
        final Class dataClass = (Class)
                ((ParameterizedType) resultCallback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];

        final JsonResponseParser parser = new JsonResponseParser<>(dataClass);

        try {
            FirebasePerfOkHttpClient.enqueue(client.a(new y.a_2()
                    .a("content-type", "application/json")
                    .b(url)
                    .a(body)
                    .a()), new ResponseCallback<>(resultCallback, parser));
        } catch (Exception e) {
            // Only failures while building or queuing land here, reported at once on the calling
            // thread with code 4097. Later outcomes go through ResponseCallback.
            resultCallback.onFailed(new ApiException(e.getMessage(), 4097));
        }
    }
}
