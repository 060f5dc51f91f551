package com.lorrono.aesadsnetwork.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class MyUtil {
    /**
     * Whether the device has the package, asked of the PackageManager.
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
