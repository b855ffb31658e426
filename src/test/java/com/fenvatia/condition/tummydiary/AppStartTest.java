/*
 * Boots the application and its launcher activity the way the system would, gathers every visible,
 * non-empty text from the activity window and from any dialogs still showing, prints them, and
 * saves a PNG snapshot of the window. It then checks three things: the calendar title for the
 * current month, the no-elapsed-days text, and the drawer listing the default user first.
 * collectTexts and writePng are package-static, so other tests reuse the same text walk, as
 * PremiumAndAdsTest does.
 */
package com.fenvatia.condition.tummydiary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as Android does (the manifest's application, then its launcher activity), prints
 * the texts on screen and writes a PNG of the window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startShowsThisMonthAndTheDefaultUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric builds the application class declared in the manifest, so this confirms
        // AppApplication is the one declared before the launcher is looked up.
        assertTrue(context instanceof AppApplication);
        // The launch intent resolves the launcher activity from the manifest instead of naming a
        // class, and asSubclass throws ClassCastException if that class is not an Activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible, so the window is
        // laid out and has a real size by the time writePng draws it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View window = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(window, texts);
        // Idling the main looper runs work posted during start, so dialogs opened that way are on
        // screen before they are scanned below.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also keeps dialogs that were dismissed, so only those still showing
            // add their texts.
            if (dialog.isShowing()) {
                collectTexts(dialog.getWindow().getDecorView(), texts);
            }
        }
        for (String text : texts) {
            System.out.println(text);
        }
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target folder does not exist.
        writePng(window, "target/start.png");

        java.util.Calendar today = java.util.Calendar.getInstance();
        // The expected title uses the default locale's short month name with its first letter
        // upper-cased, so a lower-case name gains a capital and an already capitalised one stays
        // the same, followed by the year.
        String month = new java.text.DateFormatSymbols().getShortMonths()[today.get(java.util.Calendar.MONTH)];
        String title = context.getString(R.string.calendar_title_format,
                month.substring(0, 1).toUpperCase() + month.substring(1), today.get(java.util.Calendar.YEAR));
        // Passing the whole list as the message shows every text that was seen when the check
        // fails.
        assertTrue(texts.toString(), texts.contains(title));
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.elapsed_days_none)));
        android.view.MenuItem users = ((android.support.design.widget.NavigationView)
                activity.findViewById(R.id.navigation_view)).getMenu().findItem(R.id.users);
        assertTrue(users.isVisible());
        assertEquals(context.getString(R.string.default_user_name), users.getSubMenu().getItem(0).getTitle().toString());
    }

    static void collectTexts(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so hidden
        // texts never count.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are dropped, and the walk is depth-first with a parent before its children,
        // so the list follows the view tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    static void writePng(View view, String path) throws Exception {
        // createBitmap throws IllegalArgumentException for a zero width or height, so the view
        // must already be measured and laid out; the quality argument has no effect for the
        // lossless PNG format.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
