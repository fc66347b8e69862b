/*
 * Asks the consent SDK for this publisher's consent status and records the outcome in Prefs under
 * PrefKey.ADS_CONSENT, the key PackRegistry reads when choosing non-personalized ads. The answer
 * arrives asynchronously in a listener. Depending on it, the returned status is stored,
 * PERSONALIZED is stored, or a consent form is shown and its choice stored.
 * callback.onConsentComplete fires from the stored-status, lookup-error, form-closed and
 * form-error branches so the caller can proceed.
 */
package app.iconpack.ads.consent;

import android.content.Context;

import b.e.b.a.d.o.e_2;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.dalrevio.iconpackgenerator.R;

import app.prefs.PrefKey;
import app.prefs.Prefs;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentManager {

    public final Context context;
    public ConsentForm consentForm;
    /**
     * Completion hook fired by the branches that end the flow.
     */
    public ConsentCallback callback;


    public ConsentManager(Context context, ConsentCallback consentCallback) {
        this.context = context;
        this.callback = consentCallback;
    }

    public void requestConsentStatus() {

        final ConsentInformation consentInformation = ConsentInformation.a(context);
        String pubId = "YOUR_PUBLISHER_ID" ;

        consentInformation.a(new String[]{pubId}, new ConsentInfoUpdateListener() {

            @Override
            public void a(ConsentStatus status) {

                // consent is only asked where the request is in the EEA or its location is unknown
                if (consentInformation.e()){
                    Prefs.putBoolean(context, PrefKey.ADS_CONSENT_IS_EU, true);

                    // An UNKNOWN status defers both storing and the callback to the form's
                    // listener.
                    if (status == ConsentStatus.UNKNOWN) {
                        showConsentForm();
                    } else {
                        Prefs.putString(context, PrefKey.ADS_CONSENT, status.toString());
                        callback.onConsentComplete();
                    }

                } else {
                    // Outside that branch PERSONALIZED is stored without asking.
                    Prefs.putString(context, PrefKey.ADS_CONSENT, ConsentStatus.PERSONALIZED.toString());
                    callback.onConsentComplete();
                }
            }

            @Override
            public void a(String errorDescription) {
                System.out.println(errorDescription);
                callback.onConsentComplete();
            }
        });
    }

    public void showConsentForm() {

        URL privacyUrl = null;
        try {
            privacyUrl = new URL(context.getString(R.string.adsutils_privacy_policy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        consentForm = new ConsentForm.Builder(context, privacyUrl).a(new ConsentFormListener() {

            @Override
            public void a() {
                consentForm.b();
                // Consent form loaded successfully.
            }

            @Override
            public void b() {
                System.out.println("");
            }

            @Override
            public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // The status the form returns is saved before the callback fires.
                e_2.b("admob_consent","tipo",consentStatus.toString());
                Prefs.putString(context,PrefKey.ADS_CONSENT,consentStatus.toString());
                callback.onConsentComplete();
                // Consent form was closed.
            }

            @Override
            public void a(String errorDescription) {
                // A form error completes without storing a status.
                callback.onConsentComplete();
                // Consent form error.
            }
        }).c().b().a();
        consentForm.a();
    }

}
