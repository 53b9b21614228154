/*
 * Checks the settings screen and what it leads to: each settings row's started intent, the about
 * text, the in-app browser's loaded URL and title, the dialog activity's result, and the ad
 * library's calls that end with no ad. Each test builds its activity with Robolectric, and the
 * tests share only the tap helper, which clicks a view, drains the main looper and returns the
 * intent the activity recorded as started. Nothing is launched for real, so navigation is judged
 * by that intent's component, action or extras.
 */
package com.elvitro.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvitro.adlibrary.AdConstants;
import com.elvitro.adlibrary.AdManager;
import com.elvitro.adlibrary.SplashAdInteractionListener;
import com.elvitro.compass.activities.AboutActivity;
import com.elvitro.compass.activities.ArticleBrowserActivity;
import com.elvitro.compass.activities.CheckCompassActivity;
import com.elvitro.compass.activities.CompassStyleActivity;
import com.elvitro.compass.activities.InstructionsActivity;
import com.elvitro.compass.activities.MyDialogActivity;
import com.elvitro.compass.activities.SettingActivity;
import com.elvitro.compass.view.PrivacyDialog;
import com.elvitro.compass.view.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Returns null when the click starts nothing, as with action_back, whose effect is read from
     * isFinishing instead.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs posted main-thread work so any start triggered by the click is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.tv_version_name);
        // The version label is fixed text followed by 1.0.
        assertEquals("当前版本：1.0", version.getText().toString());

        Intent agreement = tap(activity, R.id.ll_user_xieyi);
        assertEquals(ArticleBrowserActivity.class.getName(), agreement.getComponent().getClassName());
        // Both agreement rows open the browser on PrivacyDialog's URL constants.
        assertEquals(PrivacyDialog.USER_AGREEMENT, agreement.getStringExtra("url"));
        assertEquals(PrivacyDialog.PRIVACY_AGREEMENT, tap(activity, R.id.ll_yinsi_xieyi).getStringExtra("url"));
        assertEquals(AboutActivity.class.getName(), tap(activity, R.id.ll_about).getComponent().getClassName());
        assertEquals(CheckCompassActivity.class.getName(), tap(activity, R.id.check_compass).getComponent().getClassName());
        assertEquals(CompassStyleActivity.class.getName(), tap(activity, R.id.compass_style).getComponent().getClassName());
        assertEquals(InstructionsActivity.class.getName(), tap(activity, R.id.instructions).getComponent().getClassName());
        // Customer service leaves the app through an ACTION_VIEW intent; only the action is
        // checked.
        assertEquals(Intent.ACTION_VIEW, tap(activity, R.id.customer_service).getAction());

        tap(activity, R.id.action_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String text = ((TextView) activity.findViewById(R.id.tv_content)).getText().toString();
        // The whole text is the failure message, and it must contain both the app name and the
        // version.
        assertTrue(text, text.contains(activity.getString(R.string.app_name)) && text.contains("1.0"));
    }

    @Test
    public void browserLoadsTheUrlWithItsTitle() {
        // A loopback address works because the shadow WebView only records the last URL it was
        // asked to load.
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/page.html").putExtra("title", "T");
        ArticleBrowserActivity activity = Robolectric.buildActivity(ArticleBrowserActivity.class, intent).setup().get();
        ProgressWebView web = activity.findViewById(R.id.progressWebView);
        assertEquals("http://127.0.0.1/page.html", shadowOf(web.getWebView()).getLastLoadedUrl());
        assertEquals("T", ((TextView) activity.findViewById(R.id.action_title)).getText().toString());
        tap(activity, R.id.action_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialogActivityReturnsItsIntentOnSure() {
        Intent intent = new Intent().putExtra("city", "北京").putExtra("detail", "d").putExtra("sure_text", "好");
        MyDialogActivity activity = Robolectric.buildActivity(MyDialogActivity.class, intent).setup().get();
        assertEquals("北京", ((TextView) activity.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("好", ((TextView) activity.findViewById(R.id.sure_btn)).getText().toString());
        // Tapping sure must set RESULT_OK with an intent carrying the same city extra that came
        // in.
        tap(activity, R.id.sure_btn);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("北京", shadowOf(activity).getResultIntent().getStringExtra("city"));
    }

    @Test
    public void adsEndInTheNoAdPath() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        FrameLayout[] containers = {new FrameLayout(activity), new FrameLayout(activity)};
        // The feed gets two containers and an interstitial ad is requested; neither may add any
        // view.
        AdManager.getInstance().loadFeed(activity, "feed", 0, containers);
        AdManager.getInstance().loadInteractionExpressAd(activity);
        assertEquals(0, containers[0].getChildCount() + containers[1].getChildCount());

        boolean[] wentOn = {false, false};
        SplashAdInteractionListener listener = new SplashAdInteractionListener() {
            @Override
            public void onDownloadStart(boolean isDownload) {
            }

            @Override
            public void onStart() {
                // Slot 0 marks the first onStart call and slot 1 a second, since the index is 1
                // only once slot 0 is set.
                wentOn[wentOn[0] ? 1 : 0] = true;
            }
        };
        // onStart must be called once before loadSplash returns, since both flags are read right
        // after.
        AdManager.getInstance().loadSplash(activity, new FrameLayout(activity), listener);
        assertTrue(wentOn[0]);
        assertFalse("told once", wentOn[1]);
    }

    @Test
    public void adGateIsOpenPastTheReferenceDate() {
        // The activity is only created, not set up, before being handed to isOpen.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // today is long past the reference date, so the date gate is open without the flag
        assertTrue(AdConstants.isOpen(activity));
    }
}
