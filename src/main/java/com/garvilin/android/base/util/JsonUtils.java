package com.garvilin.android.base.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welnetra.common.crash.CrashReporter;

import java.lang.reflect.Type;

/**
 * json Utils （Gson）
 */
public final class JsonUtils {
    /**
     * object
     */
    private static final Gson gson = create();

    /**
     * create default Gson
     *
     * @return Gson
     */
    public static Gson create() {
        // Maps with non-primitive keys are written as arrays of key-value pairs instead of using
        // the keys' toString.
        return new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create();
    }

    /**
     * convert json to bean
     *
     * @param json   json data
     * @param type type
     * @param <T>    bean
     * @return bean
     */
    public static <T> T fromJson(String json, Type type) {
        T bean = null;
        try {
            // Returns null on any failure after reporting it, and also for null or empty input.
            bean = gson.fromJson(json, type);
        } catch (Throwable e) {
            CrashReporter.report(e);
        }

        return bean;
    }

    /**
     * convert bean to json
     *
     * @param bean bean data
     * @return json data
     */
    public static String toJson(Object bean) {
        String json = "";
        try {
            // Any failure is reported and leaves "" as the result.
            json = gson.toJson(bean);
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
        return json;
    }
}
