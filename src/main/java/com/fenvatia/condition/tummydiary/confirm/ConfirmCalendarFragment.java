/*
 * Calendar version of ConfirmFragment that adds an ad area, driving a ContentViewHelper built over
 * the view with id ad. The helper is created in onCreateView, called on resume, pause, day clicks,
 * month changes and hideConfirm, and released in onDestroy. shouldShowAd is read from the app
 * settings on every resume and gates the calls for day clicks and month changes.
 */
package com.fenvatia.condition.tummydiary.confirm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.calendar.listener.MonthListener;
import com.fenvatia.condition.tummydiary.AppApplication;
import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.ads.legacyview.ContentViewHelper;
import com.fenvatia.condition.tummydiary.listeners.TextListener;
import com.fenvatia.condition.tummydiary.model.AppSettings;
import com.fenvatia.condition.tummydiary.model.UserProfile;
import com.fenvatia.variouslistview.adapter.VariousListAdapter;

import java.util.Calendar;

public final class ConfirmCalendarFragment extends ConfirmFragment
        implements MonthListener,
        TextListener,
        VariousListAdapter.Callback {

    /**
     * Held from onAttach to onDetach; onCreateView uses it to reach the settings and to build the
     * helper.
     */
    private Activity activity;
    /**
     * False until the first onResume, so day clicks and month changes before then skip the helper.
     */
    private boolean shouldShowAd;
    private AppSettings appSettings;
    private ContentViewHelper adManager;

    public static ConfirmCalendarFragment newInstance(UserProfile selectedUser) {
        // Uses the parent's createArguments, so the profile travels in the fragment arguments the
        // same way as for ConfirmFragment.
        Bundle args = createArguments(selectedUser);
        ConfirmCalendarFragment fragment = new ConfirmCalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nulling after release matters because every call site checks adManager for null, so later
     * callbacks become no-ops.
     */
    private void releaseAdManager() {
        if (adManager != null) {
            adManager.initLocalized();
            adManager = null;
        }
    }

    private void initViews(View rootView) {
        adManager = new ContentViewHelper(activity, rootView.findViewById(R.id.ad));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The parent inflates the layout; this subclass only adds the helper on top of the
        // returned view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        appSettings = (AppSettings) ((AppApplication) activity.getApplication()).getSettings();

        initViews(rootView);

        return rootView;
    }

    @Override
    protected void hideConfirm() {
        super.hideConfirm();
        if (adManager != null) {
            adManager.renderBanner();
        }

    }

    @Override
    public void onDayClicked(Calendar item, int position) {
        super.onDayClicked(item, position);
        // Renders only when shouldShowAd, which onResume() sets.
        if (adManager != null && shouldShowAd) {
            adManager.renderFooter();
        }
    }

    @Override
    public void onMonthChanged(int year, int month) {
        super.onMonthChanged(year, month);
        // Guarded by the same shouldShowAd flag as day clicks.
        if (adManager != null && shouldShowAd) {
            adManager.renderButtons();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;

    }

    @Override
    public void onResume() {
        super.onResume();
        // appSettings is assigned in onCreateView. This reads it without a null check, so it
        // relies on running after onCreateView.
        shouldShowAd = appSettings.shouldShowAd(getContext());
        if (adManager != null) {
            // When ads are not shown, resume makes the renderBanner call instead.
            if (shouldShowAd) {
                adManager.renderHeader();
            } else {
                adManager.renderBanner();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adManager != null) {
            adManager.renderBody();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onDestroy() {
        // Ad views are handled before super.onDestroy().
        releaseAdManager();
        // releaseAdManager runs before the parent's teardown.
        super.onDestroy();
    }
}
