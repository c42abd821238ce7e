/*
 * Supplies one device identifier per process and keeps it in a static field after the first
 * lookup. The lookup tries the app's preferences first, then a system settings entry, then a new
 * MD5 of a random UUID plus the current time. Any id not found in preferences is written back to
 * both settings and preferences. Settings failures are swallowed, so a usable id is still
 * returned.
 */
package com.garvilin.android.base.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.welnetra.base_mediation.SharedPrefs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Device identification (MD5 hexadecimal)
 */
public final class DeviceIdentity {

    private static String identity;

    /**
     * Calculate string hexadecimal MD5
     *
     * @param origin text
     * @return hexadecimal text
     */
    private static String md5Hex(String origin) {
        // A null input gives an empty string instead of a digest.
        if (origin == null) {
            return "";
        }

        String hexStr;

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            md5.update(origin.getBytes());

            byte[] result = md5.digest();

            StringBuilder builder = new StringBuilder();
            for (byte x : result) {
                // x & 0xFF turns the signed byte into 0–255: byte -1 prints as ff, not ffffffff. A
                // single digit gets a leading zero, so a 16-byte MD5 digest always yields 32 hex
                // characters.
                String hex = Integer.toHexString(x & 0xFF);

                if (hex.length() == 1) {
                    builder.append('0');
                }

                builder.append(hex);
            }

            hexStr = builder.toString();
        }
        catch (NoSuchAlgorithmException e) {
            // Without MD5 the id falls back to the input's decimal hashCode, which has a different
            // length and alphabet.
            hexStr = String.valueOf(origin.hashCode());
        }
        return hexStr;
    }

    /**
     * save identity to settings
     *
     * @param mark user hash
     */
    private static void saveIdentityToSettings(String mark) {
        try {
            Settings.System.putString(
                    SharedPrefs.context.getContentResolver(),
                    "tdshop_user_hash",
                    mark);
        } catch (Exception e) {
            //ignored
        }
    }

    /**
     * get user identity
     *
     * @return identification
     */
    private static String resolveIdentity() {
        // The check tests for emptiness, so a cached empty string also triggers a fresh lookup.
        if (TextUtils.isEmpty(identity)) {
            boolean newGenerated = false;

            identity = PreferenceManager.getInstance()
                    .getSavedDeviceId();

            if (TextUtils.isEmpty(identity)) {
                identity = readSavedIdentity();
                newGenerated = true;
            }

            if (TextUtils.isEmpty(identity)) {
                identity = generateIdentity();
            }

            // This flag is set whenever preferences had no id. In that case an id recovered from
            // settings is copied into preferences and written to settings again. An id that came
            // from preferences is not rewritten.
            if (newGenerated) {
                saveIdentityToSettings(identity);
                PreferenceManager.getInstance().saveDeviceId(identity);
            }
        }
        return identity;
    }

    /**
     * generate identity
     *
     * @return text
     */
    private static String generateIdentity() {
        String generateString = UUID.randomUUID().toString()
                + System.currentTimeMillis();

        return md5Hex(generateString);
    }

    /**
     * read identity from settings
     *
     * @return identity if existing
     */
    private static String readSavedIdentity() {
        try {
            return Settings.System.getString(
                    SharedPrefs.context.getContentResolver(),
                    "tdshop_user_hash");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * read identity
     *
     * @return identity
     */
    public static String getIdentity() {
        // resolveIdentity always returns a non-empty value, since a generated id is at least a
        // hash string, so after the first call this branch is skipped.
        if (identity == null) {
            identity = resolveIdentity();
        }
        return identity;
    }
}
