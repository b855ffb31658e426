/*
 * Abstract base for the app's screens. onCreate locks orientation to landscape on tablets and
 * portrait otherwise, then loads the app-wide AppSettings, applies its theme and caches the
 * support fragment manager. onStart compares the theme captured at creation with the current
 * setting, so a theme change made elsewhere can take effect on return. onDestroy drops the
 * fragment manager reference. Subclasses call setupToolbar once their layout is set, and use
 * showFragment to swap fragments into a container.
 */
package com.fenvatia.condition.tummydiary.base.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.fenvatia.condition.tummydiary.AppApplication;
import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.model.AppSettings;
import com.fenvatia.utility.helper.DeviceUtils;
import com.fenvatia.utility.helper.FragmentUtils;
import com.fenvatia.utility.theme.ThemeColor;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;

public abstract class BaseActivity extends AppCompatActivity {

    private FragmentManager fragmentManager;
    private AppSettings settings;
    private ThemeColor theme;
    private Toolbar toolbar;

    /**
     * Works only between onCreate and onDestroy, since fragmentManager is null before
     * initFragmentManager and after releaseFragmentManager.
     */
    public void showFragment(int containerViewId, Fragment fragment) {
        FragmentUtils.replaceFragment(fragmentManager, containerViewId, fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The casts assume the Application is an AppApplication and its settings an AppSettings;
        // otherwise a ClassCastException ends onCreate.
        settings = (AppSettings) ((AppApplication) getApplication()).getSettings();
        theme = settings.getTheme();
        theme.applyTo(this);

        initFragmentManager();
    }

    @Override
    protected void onDestroy() {
        releaseFragmentManager();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The theme field keeps the value read in onCreate and is not reassigned here, so the
        // comparison is always against the theme this instance started with.
        ThemeColor newTheme = settings.getTheme();
        theme.restartIfChanged(this, newTheme);
    }

    /**
     * Call after setContentView with a layout holding R.id.toolbar, because getToolbar finds it by
     * id and only then installs it as the action bar.
     */
    protected void setupToolbar() {
        getToolbar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Uses the same two string resources as getIndexable, so both describe the same title and URL.
     */
    protected Action getAction() {
        String title = getString(R.string.app_indexing_app_name);
        String url = getString(R.string.app_indexing_web_site_path);
        return Actions.newView(title, url);
    }

    protected Indexable getIndexable() {
        String title = getString(R.string.app_indexing_app_name);
        String url = getString(R.string.app_indexing_web_site_path);
        return new Indexable.Builder()
                .setName(title)
                .setUrl(url)
                .build();
    }

    private void initFragmentManager() {
        fragmentManager = getSupportFragmentManager();
    }

    private void releaseFragmentManager() {
        if (fragmentManager != null) {
            fragmentManager = null;
        }
    }

    /**
     * Looks the toolbar up once and caches it; a miss leaves it null so the next call tries again.
     * It is passed to setSupportActionBar() only when found.
     */
    private Toolbar getToolbar() {
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }
        return toolbar;
    }
}
