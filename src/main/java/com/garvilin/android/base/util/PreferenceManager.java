package com.garvilin.android.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.welnetra.base_mediation.SharedPrefs;

/**
 * wrapper of sharedPreferences
 */
public final class PreferenceManager {

    /**
     * object
     */
    public static PreferenceManager instance;
    public PrefStorage prefs;

    /**
     * @param context context
     */
    public PreferenceManager(Context context) {
        // All values live in the preference file "TDSHOP%PREF_FLAGS".
        prefs = new PrefStorage(context, "TDSHOP%PREF_FLAGS");
    }

    /**
     * instance of PreferenceManager
     *
     * @return PreferenceManager
     */
    public static PreferenceManager getInstance() {
        // Created lazily from SharedPrefs.context, which must be set before the first call.
        if (instance == null) {
            instance = new PreferenceManager(SharedPrefs.context);
        }
        return instance;
    }

    /**
     * save serial number
     *
     * @param sn sn
     */
    public final void saveSn(String sn) {
        // Null or empty values are ignored, so the stored value is kept.
        if (TextUtils.isEmpty(sn)) {
            return;
        }

        prefs.putString("info_sn", sn);
    }

    /**
     * save unique device
     *
     * @param deviceId device id
     */
    public final void saveDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        prefs.putString("info_device_id", deviceId);
    }

    /**
     * get device id
     *
     * @return device id
     */
    public final String getSavedDeviceId() {
        // Returns null when no id has been saved.
        return prefs.getString("info_device_id", null);
    }
}
