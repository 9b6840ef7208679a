/*
 * Reads application meta-data as text and ends the app's own process.
 */
package com.dalvilix.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

public class AppUtils {

    /**
     * The application meta-data value as a String, or null when absent. aapt stores "true" as a
     * Boolean and digits as an Integer, so the stored value is converted rather than read with
     * getString.
     */
    public static String getApplicationMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, and that is handled
            // like a missing key.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void exitGameProcess(Context context) {
        // Kills the current process at once, so activities are not finished first and no later
        // callbacks run.
        Process.killProcess(Process.myPid());
    }
}
