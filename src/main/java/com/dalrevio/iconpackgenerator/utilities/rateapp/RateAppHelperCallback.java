/*
 * Single-method hook RateAppFactory gives RateAppHelper.execAction to show the sheet.
 */
package com.dalrevio.iconpackgenerator.utilities.rateapp;

public interface RateAppHelperCallback {

    void action();

}
