/*
 * Shows a "what's new" dialog once after an app update, with the app icon, name, version, a list
 * of change lines, and buttons for feedback, store rating and +1. A single static instance is set
 * up through chained setters after getInstance(). showIfUpdated compares its version code with the
 * one stored by UpdatePrefs, shows the dialog only when the code has grown, and then records the
 * current version. All configured fields are written to the instance state bundle and read back,
 * so the content survives recreation.
 */
package com.fenvatia.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.plus.PlusOneButton;

import java.util.ArrayList;
import java.util.List;

public final class UpdateInfoDialog extends DialogFragment {

    private Activity activity;

    /**
     * Shared by getInstance, showIfUpdated and showDialog. The last two use it directly, so
     * getInstance() must have run first.
     */
    private static UpdateInfoDialog instance = null;

    private PlusOneButton plusOneButton = null;

    private String appName = "アプリ名";

    private int iconResId = 0;

    private int versionCode = 0;

    private String versionName = "1.0.0";

    private boolean canceledOnTouchOutside = true;

    private Class feedbackClass = null;

    /**
     * Each string becomes one inflated row in the dialog.
     */
    private List<String> infoList = new ArrayList<>();

    // callback

    public interface UpdateInfoCallback {

        void onClose();
    }

    /**
     * Set only when the host activity implements UpdateInfoCallback; while it is null, closing
     * notifies nobody.
     */
    private UpdateInfoCallback callback;

    /**
     * Each call makes a new dialog; only getInstance keeps one in the static field.
     */
    public static UpdateInfoDialog createInstance() {

        final Bundle data = new Bundle();

        final UpdateInfoDialog dialog = new UpdateInfoDialog();

        dialog.setArguments(data);

        return dialog;
    }

    /**
     * Creates the instance on the first call, under a class lock, and returns the same object on
     * every later call.
     */
    public static UpdateInfoDialog getInstance() {

        if (instance == null) {
            synchronized (UpdateInfoDialog.class) {
                if (instance == null) {
                    instance = createInstance();
                }
            }
        }
        return instance;
    }

    public static void showIfUpdated(final AppCompatActivity activity) {

        // Read from the configured instance, so the setters must be applied before this call.
        final int versionCode = instance.versionCode;

        final String versionName = instance.versionName;

        final Context context = activity.getApplicationContext();

        if (isNewVersion(context, versionCode)) {
            showDialog(activity);
        }

        // The version is saved whether or not the dialog was shown. For example, with 3 saved and
        // 4 current, the dialog shows and 4 is stored; the next launch compares 4 with 4 and skips
        // it.
        UpdatePrefs.saveVersionCode(context, versionCode);

        UpdatePrefs.saveVersionName(context, versionName);
    }

    private static boolean isNewVersion(final Context context, final int newVersionCode) {

        // The current code is passed as the default, so on a first install with nothing saved the
        // test is 4 > 4, which is false, and no dialog appears.
        final int oldVersionCode = UpdatePrefs.getSavedVersionCode(context, newVersionCode);

        return (newVersionCode > oldVersionCode);
    }

    public static void showDialog(final AppCompatActivity activity) {

        // Skips the call when the fragment is already added, because one fragment object can be
        // added only once.
        if (instance.isAdded() == false) {

            instance.show(activity.getSupportFragmentManager(), UpdateInfoDialog.class.getSimpleName());
        }
    }

    public UpdateInfoDialog setAppName(final String appName) {
        this.appName = appName;
        return this;
    }

    public UpdateInfoDialog setIconResId(final int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public UpdateInfoDialog setVersionCode(final int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public UpdateInfoDialog setVersionName(final String versionName) {
        this.versionName = versionName;
        return this;
    }

    public UpdateInfoDialog setCanceledOnTouchOutside(final boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public UpdateInfoDialog setFeedbackClass(Class feedbackClass) {
        this.feedbackClass = feedbackClass;
        return this;
    }

    public UpdateInfoDialog setInfoList(final List<String> infoList) {
        // Keeps the caller's list object; it is copied only when state is saved.
        this.infoList = infoList;
        return this;
    }

    @Override
    public void onAttach(final Context context) {

        super.onAttach(context);

        // onCreateDialog and the rate button use this activity, so both need the fragment to be
        // attached.
        this.activity = (Activity) context;

        if (context instanceof UpdateInfoCallback) {
            this.callback = (UpdateInfoCallback) context;
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // Restores every field written in onSaveInstanceState(Bundle), so the keys must stay identical to the ones
        // used there. Saved values replace anything set through the setters.
        if (savedInstanceState != null) {

            this.appName = savedInstanceState.getString("app_name");

            this.iconResId = savedInstanceState.getInt("icon_drawable_id");

            this.versionCode = savedInstanceState.getInt("version_code");

            this.versionName = savedInstanceState.getString("version_name");

            this.canceledOnTouchOutside = savedInstanceState.getBoolean("canceled_on_touch_outside");

            this.feedbackClass = (Class) savedInstanceState.getSerializable("feedback_class");

            this.infoList = savedInstanceState.getStringArrayList("info_list");
        }

        final LayoutInflater inflater = LayoutInflater.from(this.activity);

        final View layout = inflater.inflate(R.layout.view_update_info, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

        // The close button dismisses the dialog, as any AlertDialog button does, and then notifies
        // the host callback if there is one.
        builder.setNegativeButton(R.string.update_info_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {

                if (callback != null) {
                    callback.onClose();
                }
            }
        });

        builder.setView(layout);

        final AlertDialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        // title

        final ImageView iconImage = layout.findViewById(R.id.icon_image);

        iconImage.setImageResource(iconResId);

        final TextView appNameText = layout.findViewById(R.id.app_name_text);

        appNameText.setText(appName);

        final TextView versionNameText = layout.findViewById(R.id.version_text);

        versionNameText.setText(versionName);

        // update info

        final LinearLayout updateInfoListLinear = layout.findViewById(R.id.update_info_list_linear);

        // Rows are added in list order; an empty list leaves the section empty.
        for (String line : infoList) {

            final LinearLayout updateInfoLineLinear =
                    (LinearLayout) inflater.inflate(R.layout.view_update_info_line, null);

            final TextView updateInfoLineText =
                    updateInfoLineLinear.findViewById(R.id.update_info_line_text);

            updateInfoLineText.setText(line);

            updateInfoListLinear.addView(updateInfoLineLinear);
        }

        // rate

        final TextView rateDescriptionFirstText = layout.findViewById(R.id.rate_description1_text);

        // The format string gets the app name as its argument.
        rateDescriptionFirstText.setText(
                getString(R.string.update_info_rate_description1, appName));

        final Button feedbackButton = layout.findViewById(R.id.feedback_button);

        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no feedback class set, the button does nothing.
                if (feedbackClass != null) {

                    Intent intent = new Intent(getContext(), feedbackClass);

                    startActivity(intent);
                }
            }
        });

        final Button rateButton = layout.findViewById(R.id.review_button);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // レビュー画面へ遷移

                MarketLauncher.rateApp(UpdateInfoDialog.this.activity);

                // 感謝のメッセージ

                final String thankYou = UpdateInfoDialog.this.activity.getString(R.string.update_info_message_thank_you);

                Toast.makeText(UpdateInfoDialog.this.activity, thankYou, Toast.LENGTH_SHORT).show();
            }
        });

        // +1

        this.plusOneButton = layout.findViewById(R.id.plus_one_button);

        return dialog;
    }

    @Override
    public void onResume() {

        super.onResume();

        final String urlString =
                "https://market.android.com/details?id=" + this.activity.getPackageName();

        final int requestCode = 101;

        // Runs on every resume. The button was looked up in onCreateDialog, which the fragment
        // calls before resuming.
        this.plusOneButton.initialize(urlString, requestCode);
    }

    @Override
    public void onDetach() {

        super.onDetach();

        // Drops the activity, callback and +1 button so this object no longer references the host.
        this.activity = null;

        this.callback = null;

        this.plusOneButton = null;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        outState.putString("app_name", this.appName);

        outState.putInt("icon_drawable_id", this.iconResId);

        outState.putInt("version_code", this.versionCode);

        outState.putString("version_name", this.versionName);

        outState.putBoolean("canceled_on_touch_outside", this.canceledOnTouchOutside);

        outState.putSerializable("feedback_class", this.feedbackClass);

        // Copied into a new ArrayList because putStringArrayList needs an ArrayList and infoList
        // can be any List.
        outState.putStringArrayList("info_list", new ArrayList<>(infoList));

        super.onSaveInstanceState(outState);
    }
}
