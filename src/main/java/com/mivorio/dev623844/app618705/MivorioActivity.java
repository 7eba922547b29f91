/*
 * Shared base for the app's screens. Subclasses supply the layout, title, theme kind and screen
 * list through the hooks, and initViews applies them in order. The lifecycle callbacks keep the
 * shared interstitial in step: onRestart preloads the next ad, and onResume lets a pending
 * resume-timed callback run.
 */
package com.mivorio.dev623844.app618705;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme, content, title and Up come from the hooks below, and ads are
 * refreshed whenever a screen comes back into view.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Called right after super.onCreate: the theme must be set before the content is.
     */
    protected void initViews() {
        setTheme(getThemeStyle());
        setContentLayout();
        setTitle(getActivityTitle());
        // getSupportActionBar is null when the theme has no action bar, so Up is configured only
        // when one exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Up shows on every screen except the one marked as home.
            actionBar.setDisplayHomeAsUpEnabled(!isHomeActivity());
        }
    }

    /**
     * Up leads to the app's first screen, the first class getActivityClasses names; on that
     * screen itself it just finishes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        String[] classes = getActivityClasses();
        // With no screen list, or when already on the first screen, there is nothing to go up to,
        // so this screen just closes.
        if (classes.length == 0 || classes[0].equals(getClass().getName())) {
            finish();
            return true;
        }
        try {
            Intent intent = new Intent(this, Class.forName(classes[0]));
            // CLEAR_TOP returns to an existing instance of the first screen and finishes the
            // screens above it instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (ClassNotFoundException ex) {
            finish();
        }
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when coming back from stopped, not on first creation, so a fresh
        // screen skips this reload.
        refreshAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; the helper acts only when an ad has been shown since.
        AdHelper.getInterstitial(this).onScreenResumed();
    }

    /**
     * The style for the configured theme; a detail screen gets its unpinned detail style.
     */
    protected int getThemeStyle() {
        // Any index other than 1 counts as no image; non-detail screens get AppTheme whatever the
        // index.
        boolean backgroundImage = ThemeHelper.getThemeIndex(this) == 1;
        if (isDetailActivity()) {
            return backgroundImage ? R.style.DetailOverrides_UnpinnedWithBackgroundImage
                    : R.style.DetailOverrides_UnpinnedNoImage;
        }
        return R.style.AppTheme;
    }

    /**
     * The base's part: preload the next interstitial. Screens reload their banner after it.
     */
    public void refreshAds() {
        AdHelper.getInterstitial(this).loadInterstitial();
    }

    protected boolean isAdsDisabled() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isHomeActivity() {
        return false;
    }

    public abstract String[] getActivityClasses();

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    public static class AdsHelper {
        /**
         * True when the configured ad type is type, for example "none" when ads are off.
         */
        public boolean isAdType(Context context, String type) {
            return type.equals(AdSettings.getAdType(context));
        }
    }
}
