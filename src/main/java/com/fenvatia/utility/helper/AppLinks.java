/*
 * Opens store, developer and social pages and the share sheet through view intents. Store choice
 * follows InstallerUtils: installs counted as Play go to Google Play, those from an Amazon
 * installer go to the Amazon Appstore, and any other installer gets no page. Each store call first
 * tries the store app's own URI scheme and, when no activity handles it, retries with the matching
 * web URL.
 */
package com.fenvatia.utility.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ShareCompat;

import com.fenvatia.utility.R;

public final class AppLinks {

    /**
     * Every link goes through this ACTION_VIEW intent, so the system picks the app that handles
     * the URI's scheme.
     */
    private static Intent parseIntent(final String url) {
        Uri uri = Uri.parse(url);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static void rateApp(final Activity activity) {
        openStorePage(activity, activity.getPackageName());
    }

    public static void openStorePage(final Activity activity, final String packageName) {
        Context context = activity.getApplicationContext();
        // Play is checked first; since a null installer counts as Play, unknown installs take this
        // branch.
        if (InstallerUtils.isInstalledFromPlay(context)) {
            openPlayStore(activity, packageName);
        } else if (InstallerUtils.isInstalledFromAmazon(context)) {
            openAmazonStore(activity, packageName);
        }
    }

    /**
     * appendix is joined directly onto the package name inside the query, so it must start with &
     * to add a separate parameter, as openAllApps does.
     */
    public static void openAmazonPageWithSuffix(final Activity activity, final String packageName, final String appendix) {
        openAmazonStore(activity, packageName + appendix);
    }

    public static void openMoreApps(final Activity activity) {
        Context context = activity.getApplicationContext();
        if (InstallerUtils.isInstalledFromPlay(context)) {
            openDeveloperPage(activity);
        } else if (InstallerUtils.isInstalledFromAmazon(context)) {
            openAllApps(activity);
        }
    }

    public static void openPlayStore(final Activity activity, final String packageName) {
        try {
            // A device without the Play Store app has no handler for the market scheme, which
            // throws ActivityNotFoundException and sends the user to the web page instead.
            activity.startActivity(parseIntent("market://details?id=" + packageName));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(parseIntent("https://play.google.com/store/apps/details?id=" + packageName));
        }
    }

    public static void shareText(final Activity activity, final String subject, final String text) {
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activity);
        builder.setSubject(subject);
        builder.setText(text);
        builder.setType("text/plain");
        // startChooser always shows the system chooser rather than opening a remembered default
        // app.
        builder.startChooser();
    }

    public static void openDeveloperPage(final Activity activity) {
        try {
            activity.startActivity(parseIntent("market://search?q=pub:ExampleDev"));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(parseIntent("https://play.google.com/store/apps/developer?id=ExampleDev"));
        }
    }

    public static void openAmazonStore(final Activity activity, final String packageName) {
        try {
            activity.startActivity(parseIntent("amzn://apps/android?p=" + packageName));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(parseIntent("http://www.amazon.com/gp/mas/dl/android?p=" + packageName));
        }
    }

    public static void openAllApps(final Activity activity) {
        // Opens the Amazon page for this app's own package with showAll=1 appended.
        openAmazonPageWithSuffix(activity, activity.getPackageName(), "&showAll=1");
    }

    public static void shareApp(final Activity activity, final String appName) {
        String subject = activity.getString(R.string.recommended_apps);
        // The shared link is always the Play web page, whichever store installed the app.
        String packageURI = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // The message resource receives the app name as its first argument and the link as its
        // second.
        String text = activity.getString(R.string.settings_share_message, appName, packageURI);
        shareText(activity, subject, text);
    }

    public static void openTwitter(final Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleDev")));
    }
}
