package com.dalrevio.iconpackgenerator.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.utilities.ads.AdsUtils;
import com.dalrevio.iconpackgenerator.utilities.ads.IAdsUtilsListener;

import app.iconpack.ads.PackRegistry;
import app.prefs.PrefKey;
import app.prefs.Prefs;
import app.ui.home.listener.SettingsActionClickListener;
import app.ui.home.listener.SettingsSecondActionClickListener;

/**
 * Settings: change the ad consent (offered where the consent flow found the user in the EEA) and
 * read the privacy policy.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        View consent = findViewById(R.id.settings_consent);
        // The flag defaults to false, so the consent row stays hidden until the consent flow has
        // stored true for it.
        consent.setVisibility(Prefs.getBoolean(this, PrefKey.ADS_CONSENT_IS_EU, false) ? View.VISIBLE : View.GONE);
        consent.setOnClickListener(new SettingsActionClickListener(this));
        findViewById(R.id.settings_privacy_policy).setOnClickListener(new SettingsSecondActionClickListener(this));
    }

    /**
     * Opens the consent form again; the new choice is stored and the next ad is requested with it.
     */
    public static void changeConsent(final SettingsActivity activity) {
        // Unlike the home screen, the callback here calls PackRegistry.initInterstitial rather
        // than getInstance.
        new AdsUtils(activity, new IAdsUtilsListener() {
            @Override
            public void canShowAds() {
                PackRegistry.initInterstitial(activity);
            }
        }).showConsent();
    }

    public static void openPrivacyPolicy(SettingsActivity activity) {
        // Opens the same privacy policy URL as the drawer item on the home screen.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.adsutils_privacy_policy_url))));
    }
}
