/*
 * Runs a two-stage question in a bottom sheet that must already be in the activity's layout. The
 * first stage asks a yes-or-no question. Either button collapses the sheet, and 100 ms later a
 * posted task rewrites the text and both buttons for the positive or negative second stage,
 * replaces their click listeners and expands the sheet again. A second-stage button collapses the
 * sheet and reports one of the four RateAppCallback outcomes. All views are looked up by id, so
 * the activity must contain them, and calling setupRateSheet again restores the first-stage texts
 * and listeners.
 */
package com.dalrevio.iconpackgenerator.utilities.rateapp;

import android.app.Activity;
import android.os.Handler;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrevio.iconpackgenerator.R;

public class RateAppUtility {

    /**
     * Must be called on the UI thread, since it changes views directly.
     */
    public static void setupRateSheet(final Activity activity, final RateAppCallback callback) {

        LinearLayout linearLayout = activity.findViewById(R.id.rateapp_bottom_sheet);
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(linearLayout);
        // With a peek height of zero and hiding turned off, the collapsed state shows zero pixels,
        // so collapsing acts as hiding here.
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        final TextView rateapp_description_text = activity.findViewById(R.id.rateapp_description_text);
        rateapp_description_text.setText(activity.getString(R.string.rateapp_dialog_first_message));
        final Button rateapp_ok_button = activity.findViewById(R.id.rateapp_ok_button);
        rateapp_ok_button.setText(activity.getString(R.string.rateapp_dialog_first_button_ok));
        final Button rateapp_cancel_button = activity.findViewById(R.id.rateapp_cancel_button);
        rateapp_cancel_button.setText(activity.getString(R.string.rateapp_dialog_first_button_cancel));
        rateapp_ok_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // The Handler is created on the click's main thread, so the delayed update runs
                // there 100 ms later, after the sheet has started collapsing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rateapp_description_text.setText(activity.getString(R.string.rateapp_dialog_second_positive_message));
                        rateapp_ok_button.setText(activity.getString(R.string.rateapp_dialog_second_positive_button_ok));
                        rateapp_cancel_button.setText(activity.getString(R.string.rateapp_dialog_second_positive_button_cancel));
                        // Replaces the first-stage listener, so a later tap reports onLikeRate
                        // instead of restarting the flow.
                        rateapp_ok_button.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                callback.onLikeRate();
                            }
                        });
                        rateapp_cancel_button.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                callback.onLikeCancel();
                            }
                        });
                        // Expands the sheet again once the positive second stage is in place.
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }, 100);
            }
        });
        rateapp_cancel_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rateapp_description_text.setText(activity.getString(R.string.rateapp_dialog_second_negative_message));
                        rateapp_ok_button.setText(activity.getString(R.string.rateapp_dialog_second_negative_button_ok));
                        rateapp_cancel_button.setText(activity.getString(R.string.rateapp_dialog_second_negative_button_cancel));
                        rateapp_ok_button.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                callback.onDislikeFeedback();
                            }
                        });
                        // The negative stage mirrors the positive one: ok maps to
                        // onDislikeFeedback and cancel maps to onDislikeCancel.
                        rateapp_cancel_button.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                callback.onDislikeCancel();
                            }
                        });
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }, 100);
            }
        });
        // Shows the sheet only after both first-stage listeners are attached.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
