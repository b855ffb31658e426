/*
 * Opens this app's store listing in whichever store installed it, judged by the installer package
 * name from PackageManager. Each store is tried first through its app URI scheme and then, if no
 * activity handles that, through a web URL.
 */
package com.fenvatia.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class MarketLauncher {

    private static Intent buildViewIntent(final String url) {

        final Uri uri = Uri.parse(url);

        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static void rateApp(final Activity activity) {

        final String packageName = activity.getPackageName();

        openStore(activity, packageName);
    }

    public static void openStore(final Activity activity, final String packageName) {

        final Context context = activity.getApplicationContext();

        // The Play Store check comes first, so a null installer goes to the Play Store. Any other
        // installer that does not start with "com.amazon" opens nothing.
        if (isFromPlayStore(context)) {

            openMarket(activity, packageName);

        } else if (isFromAmazon(context)) {

            openAmazon(activity, packageName);
        }
    }

    public static boolean isFromPlayStore(Context context) {

        String installer = getInstallerPackageName(context);

        // no recorded installer is treated like the Play Store
        return (installer == null || "com.android.vending".equals(installer));
    }

    public static void openMarket(final Activity activity, final String packageName) {

        try {
            final String urlStart = "market://details?id=";
            final String urlString = urlStart + packageName;
            // ActivityNotFoundException from the store scheme switches to the web page. The
            // fallback startActivity is not caught, so it throws if nothing handles that URL
            // either.
            activity.startActivity(buildViewIntent(urlString));

        } catch (ActivityNotFoundException e) {

            final String urlStart = "https://play.google.com/store/apps/details?id=";
            final String urlString = urlStart + packageName;
            activity.startActivity(buildViewIntent(urlString));
        }
    }

    public static boolean isFromAmazon(Context context) {

        String installer = getInstallerPackageName(context);

        return (installer != null && installer.startsWith("com.amazon"));
    }

    public static String getInstallerPackageName(Context context) {

        final PackageManager packageManager = context.getPackageManager();

        final String packageName = context.getPackageName();

        // Can be null when the platform recorded no installer; both isFrom checks allow for that.
        return packageManager.getInstallerPackageName(packageName);
    }

    public static void openAmazon(final Activity activity, final String packageName) {

        try {
            final String urlStart = "amzn://apps/android?p=";
            final String urlString = urlStart + packageName;
            // Same two-step fallback as openMarket, using Amazon's scheme and web URL.
            activity.startActivity(buildViewIntent(urlString));

        } catch (ActivityNotFoundException e) {

            final String urlStart = "http://www.amazon.com/gp/mas/dl/android?p=";
            final String urlString = urlStart + packageName;
            activity.startActivity(buildViewIntent(urlString));
        }
    }
}
