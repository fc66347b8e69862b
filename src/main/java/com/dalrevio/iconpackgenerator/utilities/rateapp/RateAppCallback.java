/*
 * Four outcomes of the two-stage rating sheet, one per second-stage button.
 */
package com.dalrevio.iconpackgenerator.utilities.rateapp;

public interface RateAppCallback {

    void onLikeRate();

    void onLikeCancel();

    void onDislikeFeedback();

    void onDislikeCancel();

}
