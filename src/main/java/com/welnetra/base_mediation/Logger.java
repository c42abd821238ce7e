package com.welnetra.base_mediation;

import android.util.Log;

/**
 * Logger.
 *
 */
public final class Logger {
    public static String tag = "TDShop";

    /**
     * Enable or disable log.
     * @param enabled True to enable log, false to disable log. Default is off.
     */
    public static void setEnabled(final boolean enabled) {
        Logger.enabled = enabled;
    }

    /**
     * Set log tag.
     * @param tag TAG of the log. Default is "TDShop"
     */
    public static void setTag(final String tag) {
        Logger.tag = tag;
    }

    /**
     * Debug message.
     * @param message message format.
     * @param args arguments.
     */
    public static void debug(final String message, final Object... args) {
        // While logging is off, which is the default, the message is not even formatted.
        if (enabled) {
            Log.d(tag, formatMessage(message, args));
        }
    }

    /**
     * Warning message.
     * @param message message format.
     * @param args arguments.
     */
    public static void warn(final String message, final Object... args) {
        if (enabled) {
            Log.w(tag, formatMessage(message, args));
        }
    }

    /**
     * Error message.
     * @param message message format.
     * @param args arguments.
     */
    public static void error(final String message, final Object... args) {
        if (enabled) {
            // String.valueOf makes a null message log as "null".
            Log.e(tag, formatMessage(String.valueOf(message), args));
        }
    }

    /**
     * Format message.
     * @param message message format.
     * @param args arguments.
     * @return formatted message.
     */
    private static String formatMessage(final String message, final Object[] args) {
        // Without args the message is logged verbatim, so a '%' in it needs no escaping. With
        // args, a mismatched format makes String.format throw.
        return args.length > 0 ? String.format(message, args) : message;
    }

    public static boolean enabled = false;
}
