/*
 * Callback AdsUtils invokes once the consent step has finished.
 */
package com.dalrevio.iconpackgenerator.utilities.ads;

public interface IAdsUtilsListener {

    void canShowAds();
}
