/*
 * One-method callback that ConsentManager invokes when its consent flow ends.
 */
package app.iconpack.ads.consent;

public interface ConsentCallback {
    void onConsentComplete();
}
