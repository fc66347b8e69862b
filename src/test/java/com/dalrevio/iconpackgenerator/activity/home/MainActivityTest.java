/*
 * Drives the home screen under Robolectric through its start-up flows: ad consent, the update,
 * news and rating dialogs, the rate sheet, the drawer and the settings screen. Each start() builds
 * a new activity and lets its posted work run, so calling it again acts as a relaunch. Dialog
 * checks count over every dialog shown so far in the test, so an unchanged count after a relaunch
 * means nothing new was shown. Consent, remote version and ad registry state are reset around each
 * test so one test's choices don't leak into the next.
 */
package com.dalrevio.iconpackgenerator.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalrevio.iconpackgenerator.AppTest;
import com.dalrevio.iconpackgenerator.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import app.iconpack.ads.PackRegistry;
import app.prefs.PrefKey;
import app.prefs.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class MainActivityTest extends AppTest {

    /**
     * System property the tests set to stand for the remote app version; only "2" is shown to
     * raise the update dialog, while "1", "0" and "" raise none.
     */
    private static final String REMOTE_VERSION = "firebase.remoteconfig.app_version_code";

    /**
     * Consent goes back to UNKNOWN outside the EEA, so by default start-up takes the no-form path;
     * tests that need the form switch the geography themselves.
     */
    @Before
    public void outsideTheEeaWithNoAds() {
        ConsentInformation consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
        // The registry fields are static, so without clearing them the null and loaded checks
        // would see ads from an earlier test.
        PackRegistry.instance = null;
        PackRegistry.interstitial = null;
    }

    @After
    public void noRemoteVersion() {
        // Clearing keeps a version set by one test from raising the update dialog in the next.
        System.clearProperty(REMOTE_VERSION);
    }

    /** Starts the app and lets its start-up flows run. */
    private static MainActivity start() {
        MainActivity activity = home();
        // Idling runs the consent, dialog and launch-count work that the activity posts while
        // starting.
        idle();
        return activity;
    }

    /** The dialogs shown so far whose message is the given text. */
    private static int shown(String message) {
        // Counts over all dialogs shown in the test, not only the current activity's; dialogs
        // without a standard message view are skipped by the null check.
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            // contentEquals compares characters, so a styled CharSequence from getText still
            // matches the plain string.
            if (text != null && message.contentEquals(text.getText())) {
                count++;
            }
        }
        return count;
    }

    private static void click(Dialog dialog, int button) {
        ((dialog instanceof AlertDialog) ? ((AlertDialog) dialog).getButton(button)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(button)).performClick();
        // Idling lets whatever the button's handler posts finish before the caller asserts.
        idle();
    }

    @Test
    public void homeShowsAnEntryForEachScreen() {
        MainActivity activity = start();
        // The two arrays are parallel: entry i must show title i.
        int[] entries = {R.id.manuale_entry, R.id.preferiti_entry, R.id.importa_entry, R.id.temi_entry};
        int[] titles = {R.string.manuale_title, R.string.preferiti_title, R.string.importa_title, R.string.temi_title};
        for (int i = 0; i < entries.length; i++) {
            TextView entry = activity.findViewById(entries[i]);
            assertTrue(entry.isShown());
            assertEquals(activity.getString(titles[i]), entry.getText().toString());
        }
    }

    @Test
    public void inTheEeaTheConsentFormAsksAndTheChoiceIsStoredBeforeAdsLoad() {
        // Only the geography is overridden; the status stays UNKNOWN from the setup, which is what
        // makes the form appear.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        MainActivity activity = start();
        // No ad instance exists while the consent question is still open.
        assertNull(PackRegistry.instance);

        // The negative button is the non-personalized choice, as the stored value shows.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        // The choice is stored as the enum's name under the ADS_CONSENT key in the app's
        // preferences file, and the empty default makes a missing value fail the check.
        assertEquals(ConsentStatus.NON_PERSONALIZED.toString(), activity.getSharedPreferences("IconPackGeneratorPreferences", 0)
                .getString(PrefKey.ADS_CONSENT.toString(), ""));
        assertTrue(Prefs.getBoolean(activity, PrefKey.ADS_CONSENT_IS_EU, false));
        assertTrue(PackRegistry.interstitial.isLoaded());

        // a stored choice is not asked again
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Relaunching with the choice stored must not add any dialog to the running count.
        start();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void outsideTheEeaPersonalizedAdsAreStoredWithoutAForm() {
        MainActivity activity = start();
        assertEquals(ConsentStatus.PERSONALIZED.toString(), activity.getSharedPreferences("IconPackGeneratorPreferences", 0)
                .getString(PrefKey.ADS_CONSENT.toString(), ""));
        assertFalse(Prefs.getBoolean(activity, PrefKey.ADS_CONSENT_IS_EU, false));
        // A null latest dialog shows no form was shown at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(PackRegistry.interstitial.isLoaded());
    }

    @Test
    public void aNewerRemoteVersionShowsTheUpdateDialogUntilDontShowAgain() {
        System.setProperty(REMOTE_VERSION, "2");
        // "2" is newer than the installed version, so the update dialog is expected exactly once.
        MainActivity activity = start();
        String message = activity.getString(R.string.update_dialog_message);
        assertEquals(1, shown(message));
        // The neutral button is the "don't show again" choice; it stores 1 under
        // APP_UPDATE_DONT_SHOW_AGAIN.
        click(latestDialogWith(message), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(1L, Prefs.getLong(activity, PrefKey.APP_UPDATE_DONT_SHOW_AGAIN, 0L));

        start();
        // Still one after a relaunch: the stored flag suppresses the dialog even though the remote
        // version is still "2".
        assertEquals(1, shown(message));
    }

    @Test
    public void theSameOrAnOlderOrNoRemoteVersionShowsNoUpdate() {
        // The empty string covers a missing remote value; each value is set before its own launch,
        // and the failure message names the value being tried.
        for (String remote : new String[]{"1", "0", ""}) {
            System.setProperty(REMOTE_VERSION, remote);
            MainActivity activity = start();
            assertEquals(remote, 0, shown(activity.getString(R.string.update_dialog_message)));
        }
    }

    /**
     * Returns the last matching dialog, because later matches overwrite earlier ones; returns null
     * when none matched, and passing that to click would throw.
     */
    private static Dialog latestDialogWith(String message) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (text != null && message.contentEquals(text.getText())) {
                found = dialog;
            }
        }
        return found;
    }

    @Test
    public void theNewsShowOncePerVersion() {
        MainActivity activity = start();
        String news = activity.getString(R.string.news_dialog_message);
        assertEquals(1, shown(news));
        click(latestDialogWith(news), AlertDialog.BUTTON_POSITIVE);
        // The positive click records the news as seen, so the relaunch adds no second news dialog.
        start();
        assertEquals(1, shown(news));
        assertEquals(1L, Prefs.getLong(activity, PrefKey.APP_NEWS_SHOWN, 0L));
    }

    @Test
    public void afterTenOperationsTheReviewIsAskedUntilNoThanks() {
        // home() without idling does not run start-up flows, so the counter can be primed before
        // the first full launch.
        MainActivity activity = home();
        String review = activity.getString(R.string.reviewUtils_dialog_message);
        // Nine operations: start-up must not ask yet; the tenth, added below, brings the count to
        // ten and the dialog appears.
        for (int i = 0; i < 9; i++) {
            Prefs.incrementInt(activity, PrefKey.REVIEW_OPERATIONS_COUNT);
        }
        start();
        assertEquals(0, shown(review));

        Prefs.incrementInt(activity, PrefKey.REVIEW_OPERATIONS_COUNT);
        start();
        assertEquals(1, shown(review));
        // The negative button sets REVIEW_ASKED, after which a relaunch shows no further dialog.
        click(latestDialogWith(review), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(Prefs.getBoolean(activity, PrefKey.REVIEW_ASKED, false));
        start();
        assertEquals(1, shown(review));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void answer(MainActivity activity, int button) {
        ((Button) activity.findViewById(button)).performClick();
        // Advancing the main looper clock by 200 ms also runs tasks the sheet posts with a delay
        // up to that long, which a plain idle would leave pending.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void theRateSheetAsksFromTheThirdLaunchAndEachAnswerActs() {
        // The first two launches show nothing; the sheet's first question appears on the third.
        start();
        start();
        MainActivity activity = start();
        assertEquals(activity.getString(R.string.rateapp_dialog_first_message), text(activity, R.id.rateapp_description_text));

        answer(activity, R.id.rateapp_ok_button);
        assertEquals(activity.getString(R.string.rateapp_dialog_second_positive_message), text(activity, R.id.rateapp_description_text));
        answer(activity, R.id.rateapp_cancel_button);
        // Cancelling after the positive answer resets the launch count to 0; the -1 default would
        // show if the key were missing instead.
        assertEquals(0L, Prefs.getLong(activity, PrefKey.RATE_APP_LAUNCHES, -1L));

        // Three more launches bring the sheet back, this time for the negative path.
        start();
        start();
        activity = start();
        answer(activity, R.id.rateapp_cancel_button);
        assertEquals(activity.getString(R.string.rateapp_dialog_second_negative_message), text(activity, R.id.rateapp_description_text));
        answer(activity, R.id.rateapp_ok_button);
        // The negative path's second answer opens a chooser wrapping a SENDTO intent, and stops
        // further asking.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals(Intent.ACTION_SENDTO, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertTrue(Prefs.getBoolean(activity, PrefKey.RATE_APP_STOP_ASKING, false));

        activity = start();
        // Once asking has stopped, the sheet's text stays empty on later launches.
        assertEquals("", text(activity, R.id.rateapp_description_text));
    }

    @Test
    public void eachDrawerItemStartsWhatItsMethodSays() {
        MainActivity activity = start();
        activity.drawer.openDrawer();
        idle();
        View bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        int[] barAt = new int[2];
        int[] headerAt = new int[2];
        bar.getLocationOnScreen(barAt);
        ((ViewGroup) activity.drawer.getHeader()).getChildAt(0).getLocationOnScreen(headerAt);
        // The header's top must sit at or below the action bar's bottom, so the drawer does not
        // cover the bar.
        assertTrue(headerAt[1] >= barAt[1] + bar.getHeight());
        // Indexed by position - 1; null means the item neither started an activity nor showed a
        // new dialog, as for positions 1, 2 and 6.
        String[] expected = {
                null, null, "dialog:" + activity.getString(R.string.intro_text), "dialog:" + activity.getString(R.string.faqs_text),
                "activity:" + SettingsActivity.class.getName(), null, "chooser:" + Intent.ACTION_SENDTO,
                "dialog:" + activity.getString(R.string.stay_updated_message), "view:" + activity.getString(R.string.app_link),
                "chooser:" + Intent.ACTION_SEND, "view:" + activity.getString(R.string.other_apps_link),
                "view:" + activity.getString(R.string.adsutils_privacy_policy_url)};
        // Positions 1 to 12 are the twelve entries listed in the expected array.
        for (int position = 1; position <= 12; position++) {
            // Remembering the latest dialog lets a new one be told apart by identity, since
            // dialogs from earlier items stay in the list.
            Dialog before = ShadowDialog.getLatestDialog();
            activity.drawer.setSelectionAtPosition(position, true);
            idle();
            // Taking the next started intent removes it, so each position sees only what its own
            // selection started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            String what = null;
            // Checks run from most to least specific: chooser, then view, then any other started
            // activity, and a new dialog only when nothing was started.
            if (started != null && Intent.ACTION_CHOOSER.equals(started.getAction())) {
                what = "chooser:" + ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getAction();
            } else if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                what = "view:" + started.getDataString();
            } else if (started != null) {
                what = "activity:" + started.getComponent().getClassName();
            } else if (ShadowDialog.getLatestDialog() != before) {
                what = "dialog:" + ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText();
            }
            assertEquals("position " + position, expected[position - 1], what);
        }
    }

    @Test
    public void stayUpdatedOpensTheAppsPage() {
        MainActivity activity = start();
        activity.openStayUpdated();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.google_play_app_link), shadowOf(activity).getNextStartedActivity().getDataString());
        // The positive button must both open the store link and close the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsChangeTheConsentInTheEeaAndOpenThePrivacyPolicy() {
        MainActivity home = start();
        // The EU flag is set directly so the settings screen shows its consent row without going
        // through the form.
        Prefs.putBoolean(home, PrefKey.ADS_CONSENT_IS_EU, true);
        // Position 5 is the settings entry, as the drawer test's expected list shows.
        home.drawer.setSelectionAtPosition(5, true);
        SettingsActivity settings = start(home, SettingsActivity.class);

        settings.findViewById(R.id.settings_consent).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(ConsentStatus.NON_PERSONALIZED.toString(), settings.getSharedPreferences("IconPackGeneratorPreferences", 0)
                .getString(PrefKey.ADS_CONSENT.toString(), ""));
        // Answering the consent again in settings leaves an interstitial in the registry.
        assertNotNull(PackRegistry.interstitial);

        settings.findViewById(R.id.settings_privacy_policy).performClick();
        assertEquals(settings.getString(R.string.adsutils_privacy_policy_url), shadowOf(settings).getNextStartedActivity().getDataString());

        // With the flag cleared, a newly opened settings screen hides the consent row entirely.
        Prefs.putBoolean(home, PrefKey.ADS_CONSENT_IS_EU, false);
        home.drawer.setSelectionAtPosition(5, true);
        assertEquals(View.GONE, start(home, SettingsActivity.class).findViewById(R.id.settings_consent).getVisibility());
    }
}
