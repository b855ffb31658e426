/*
 * Classifies where the app was installed from, using the installer package name that the package
 * manager reports.
 */
package com.fenvatia.utility.helper;

import android.content.Context;

public final class InstallerUtils {

    public static boolean isInstalledFromPlay(final Context context) {
        String installer = getInstallerPackage(context);
        // - インストール元が不明なときの null
        // - Google Play Store からインストールされたときの "com.android.vending"
        return installer == null || "com.android.vending".equals(installer);
    }

    public static boolean isInstalledFromAmazon(final Context context) {
        String installer = getInstallerPackage(context);
        //Amazon からインストールされたときの "com.amazon.venezia"
        return installer != null && installer.startsWith("com.amazon");
    }

    public static String getInstallerPackage(final Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }
}
