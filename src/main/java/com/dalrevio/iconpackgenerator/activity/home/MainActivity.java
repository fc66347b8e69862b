/*
 * Builds the home screen's drawer and starts the start-up flows in onCreate. Drawer clicks go to
 * MainActivityMenuListener, and the static methods that take a MainActivity are the actions it can
 * reach, with the private showText and openLink doing the shared dialog and link work. The
 * activity is also the ad listener, so the end of the consent flow comes back to canShowAds, which
 * sets up PackRegistry. The four open methods with a View parameter each start one screen.
 */
package com.dalrevio.iconpackgenerator.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.activity.importadagalleria.ImportaDaGalleriaActivity;
import com.dalrevio.iconpackgenerator.activity.manuale.ManualeActivity;
import com.dalrevio.iconpackgenerator.activity.preferiti.PreferitiActivity;
import com.dalrevio.iconpackgenerator.activity.temi.ThemesActivity;
import com.dalrevio.iconpackgenerator.utilities.ads.AdsUtils;
import com.dalrevio.iconpackgenerator.utilities.ads.IAdsUtilsListener;
import com.dalrevio.iconpackgenerator.utilities.appupdate.AppNewsUtils;
import com.dalrevio.iconpackgenerator.utilities.appupdate.AppUpdateUtils;
import com.dalrevio.iconpackgenerator.utilities.rateapp.RateAppFactory;
import com.dalrevio.iconpackgenerator.utilities.review.ReviewUtils;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;

import app.dialog.action.CancelListener;
import app.dialog.action.DialogInfo;
import app.dialog.action.OpenUrlListener;
import app.dialog.action.ShareListener;
import app.iconpack.ads.PackRegistry;
import app.ui.home.listener.MainActivityMenuListener;
import app.ui.home.listener.NoOpDialogClickListener;

/**
 * The home screen: one entry for each screen of the app, a drawer with the help, contact and store
 * items, and the start-up flows (ad consent then ads, update check, news, review prompt, rate sheet).
 */
public class MainActivity extends AppCompatActivity implements IAdsUtilsListener {

    /**
     * Set once in onCreate and public, so code that holds the activity can reach the built drawer.
     */
    public Drawer drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the drawer is built, since DrawerBuilder.withActivity works on
        // the activity's content view.
        setContentView(R.layout.activity_main);

        // The header is position 0, so the items below sit at the positions MainActivityMenuListener handles
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withDrawerLayout(R.layout.material_drawer_fits_not)
                .withHeader(R.layout.drawer_header)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(R.string.app_name),
                        new SectionDrawerItem().withName(R.string.drawer_help),
                        new PrimaryDrawerItem().withName(R.string.drawer_intro),
                        new PrimaryDrawerItem().withName(R.string.drawer_faqs),
                        new PrimaryDrawerItem().withName(R.string.drawer_settings),
                        new SectionDrawerItem().withName(R.string.drawer_contact),
                        new PrimaryDrawerItem().withName(R.string.drawer_email),
                        new PrimaryDrawerItem().withName(R.string.drawer_stay_updated),
                        new PrimaryDrawerItem().withName(R.string.drawer_rate),
                        new PrimaryDrawerItem().withName(R.string.drawer_share),
                        new PrimaryDrawerItem().withName(R.string.drawer_other_apps),
                        new PrimaryDrawerItem().withName(R.string.drawer_privacy_policy))
                .withOnDrawerItemClickListener(new MainActivityMenuListener(this))
                .build();

        // The activity is both the context and the listener, so once the consent status is settled
        // the flow calls canShowAds on it.
        new AdsUtils(this, this).requestStatus();
        // The update check gets all its dialog texts from resources; only the news dialog's button
        // label below is a fixed string.
        AppUpdateUtils.AppUpdateUtilsFactory(this, getString(R.string.update_dialog_title), getString(R.string.update_dialog_message),
                getString(R.string.update_dialog_ok), getString(R.string.update_dialog_cancel), getString(R.string.update_dialog_neutral)).checkUpdate();
        AppNewsUtils.AppNewsUtilsFactory(this, getString(R.string.news_dialog_title), getString(R.string.news_dialog_message), "Ok").checkNews();
        ReviewUtils.askForReview(this);
        RateAppFactory.BottomSheetFactory(this);
    }

    /**
     * The consent flow has ended: ads can be loaded with the stored consent.
     */
    @Override
    public void canShowAds() {
        // The returned registry is not kept; the call is made for the set-up it does, which
        // PackRegistryTest shows leaves an interstitial loaded.
        PackRegistry.getInstance(this);
    }

    /**
     * The View parameter is the signature a layout onClick handler needs; the view itself is not
     * used, here or in the three methods below.
     */
    public void openManuale(View view) {
        startActivity(new Intent(this, ManualeActivity.class));
    }

    public void openPreferiti(View view) {
        startActivity(new Intent(this, PreferitiActivity.class));
    }

    public void openImportaDaGalleria(View view) {
        startActivity(new Intent(this, ImportaDaGalleriaActivity.class));
    }

    public void openTemi(View view) {
        startActivity(new Intent(this, ThemesActivity.class));
    }

    /**
     * Both arguments are string resource ids; the Ok button's listener is NoOpDialogClickListener.
     */
    private void showText(int title, int message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Ok", new NoOpDialogClickListener(this))
                .show();
    }

    /**
     * Takes the resource id of a URL string and opens it with whatever app handles ACTION_VIEW for
     * it.
     */
    private void openLink(int link) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(link))));
    }

    /**
     * Static and given the activity so the drawer listener can call it; through the instance it
     * reaches the private showText.
     */
    public static void openIntro(MainActivity activity) {
        activity.showText(R.string.drawer_intro, R.string.intro_text);
    }

    public static void openFaqs(MainActivity activity) {
        activity.showText(R.string.drawer_faqs, R.string.faqs_text);
    }

    public static void openSettings(MainActivity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    public static void sendEmail(MainActivity activity) {
        RateAppFactory.contact(activity);
    }

    /**
     * A dialog that opens the app's page, shares it, or closes.
     */
    public void openStayUpdated() {
        DialogInfo info = new DialogInfo(getString(R.string.app_name), getString(R.string.stay_updated_message),
                getString(R.string.stay_updated_open), getString(R.string.cancel), getString(R.string.drawer_share),
                null, getString(R.string.google_play_app_link));
        // Buttons are built with null listeners and wired after show, because getButton only
        // returns them once the dialog is shown. A listener set on the button itself leaves the
        // dialog open, so each listener is given the dialog to close.
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                .setTitle(info.title)
                .setMessage(info.message)
                .setPositiveButton(info.positiveLabel, null)
                .setNegativeButton(info.negativeLabel, null)
                .setNeutralButton(info.neutralLabel, null)
                .show();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new OpenUrlListener(this, info.link, dialog));
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new CancelListener(dialog));
        // Share gets the whole DialogInfo and the store link, the same link the positive button
        // opens.
        dialog.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new ShareListener(info, info.link, this, dialog));
    }

    public static void openPlayStore(MainActivity activity) {
        RateAppFactory.rateapp(activity);
    }

    /**
     * The shared text is share_text, one space, then the store link from google_play_app_link.
     */
    public static void shareApp(MainActivity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text) + " " + activity.getString(R.string.google_play_app_link));
        // Wrapped in a chooser titled with the drawer's share label, so the user picks the target
        // app every time.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.drawer_share)));
    }

    public static void openOtherApps(MainActivity activity) {
        activity.openLink(R.string.other_apps_link);
    }

    /**
     * Uses the same privacy policy URL resource as SettingsActivity.
     */
    public static void openPrivacyPolicy(MainActivity activity) {
        activity.openLink(R.string.adsutils_privacy_policy_url);
    }
}
