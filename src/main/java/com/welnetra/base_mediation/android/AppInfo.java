/*
 * Reads facts about the running app and device through SharedPrefs.context. The package name,
 * version name, version code and process name are each looked up on first call and kept in static
 * fields. The version getters reuse getPackageName. The caching is not synchronized, so concurrent
 * first calls may each do the lookup. getPid, isMainThread and getNonSystemPackages query the
 * system on every call.
 */
package com.welnetra.base_mediation.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.welnetra.base_mediation.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class AppInfo {
    private static String packageName;
    private static String versionName;
    /**
     * MIN_VALUE marks a code not yet read. If the lookup fails the field keeps it, so
     * getVersionCode returns MIN_VALUE and later calls retry.
     */
    private static int versionCode = Integer.MIN_VALUE;
    private static String processName;

    public static String getPackageName() {
        if (packageName == null) packageName = SharedPrefs.context.getPackageName();
        return packageName;
    }

    public static String getVersionName() {
        if (versionName == null) {
            try {
                versionName = SharedPrefs.context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // A failed lookup or an empty name is stored as the text "null", so later calls return
            // it without looking again.
            if (TextUtils.isEmpty(versionName)) versionName = "null";
        }
        return versionName;
    }

    public static int getVersionCode() {
        if (versionCode == Integer.MIN_VALUE) {
            try {
                versionCode = SharedPrefs.context.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return versionCode;
    }

    public static String getProcessName() {
        if (processName == null) {
            List<ActivityManager.RunningAppProcessInfo> procList = null;
            int pid = Process.myPid();
            ActivityManager aManager = (ActivityManager)
                    SharedPrefs.context.getSystemService(Context.ACTIVITY_SERVICE);
            if (aManager != null) {
                procList = aManager.getRunningAppProcesses();
            }
            // If the activity service or its process list is absent, or no entry has this pid,
            // processName stays null. Null is returned and the next call searches again.
            if (procList != null) {
                for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
                    if (procInfo.pid == pid) {
                        processName = procInfo.processName;
                        break;
                    }
                }
            }
        }
        return processName;
    }

    public static int getPid() {
        return Process.myPid();
    }

    public static boolean isMainThread() {
        // A thread with no looper gets null from myLooper, so it counts as not the main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static List<PackageInfo> getNonSystemPackages() {
        // A new list is built and returned on each call.
        List<PackageInfo> nonSystemPackages = new ArrayList<>();
        PackageManager pm = SharedPrefs.context.getPackageManager();
        for (PackageInfo pi : pm.getInstalledPackages(0)) {
            // Keeps only packages whose FLAG_SYSTEM bit is clear in their application flags.
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                nonSystemPackages.add(pi);
            }
        }
        return nonSystemPackages;
    }

}
