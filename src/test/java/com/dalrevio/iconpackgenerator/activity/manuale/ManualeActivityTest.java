/*
 * Exercises the manual style editor: two gradient colours from the colour picker, seek bars for
 * corner radius, border and transparency, and a spinner for gradient direction, all feeding a
 * preview bitmap. Building writes a pack and starts the installer, while saving adds a JSON
 * favourite. Opening from favourites loads one entry onto the controls and building then
 * overwrites only that entry. Without pro the border and transparency bars snap back to 0, and the
 * dialog offers the preview screen instead.
 */
package com.dalrevio.iconpackgenerator.activity.manuale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalrevio.iconpackgenerator.AppTest;
import com.dalrevio.iconpackgenerator.Preview;
import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.Utilities;
import com.dalrevio.iconpackgenerator.activity.preferiti.PreferitiActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ManualeActivityTest extends AppTest {

    @After
    public void noPro() {
        // isPro is static, so it is reset after each test to keep later tests on the non-pro path.
        Utilities.isPro = false;
    }

    private static ManualeActivity openManuale() {
        return open(home(), R.id.manuale_entry, ManualeActivity.class);
    }

    /** Moves a seek bar as a user would: progress, then release. */
    private static void slide(SeekBar bar, int progress) {
        // setProgress alone does not call the stop-tracking callback that the screen acts on, so
        // it is called directly; a bar with no listener would throw here.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static SeekBar bar(ManualeActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static Bitmap preview(ManualeActivity activity) {
        // Reads the bitmap shown in the preview view, which must be a BitmapDrawable or the cast
        // fails.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgProva)).getDrawable()).getBitmap();
    }

    private static void confirmLatestDialog() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Picks a colour as a user would: a hue on the picker's hue bar, full saturation and value, then OK. */
    private static void pickColour(ManualeActivity activity, int buttonId, float hue) {
        activity.findViewById(buttonId).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View bar = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // The hue bar runs top to bottom from 360 to 0, so y = (360 - hue) / 360 of its height; on
        // a bar 360 px high, hue 240 lands at y = 120 and hue 120 at y = 240.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, (360 - hue) / 360 * bar.getMeasuredHeight(), 0));
        dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10000, 0, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The first button sets the gradient's start colour and the second its end colour, as the blue
     * top and green bottom in the preview show.
     */
    private static void chooseColours(ManualeActivity activity, int firstHue, int secondHue) {
        pickColour(activity, R.id.iconback_button2, firstHue);
        pickColour(activity, R.id.iconback_button4, secondHue);
    }

    @Test
    public void previewShowsTheChosenColoursAndCorners() {
        ManualeActivity activity = openManuale();
        chooseColours(activity, 240, 120);
        slide(bar(activity, R.id.iconback_seekBar), 30);

        assertEquals(activity.getString(R.string.rounded_borders) + ": 30",
                ((android.widget.TextView) activity.findViewById(R.id.iconback_textRadius)).getText().toString());
        Bitmap preview = preview(activity);
        // A radius of 30 leaves the corner pixel fully transparent.
        assertEquals(0, Color.alpha(preview.getPixel(0, 0)));
        // With no direction chosen the gradient runs top to bottom: blue near the top, green near
        // the bottom.
        assertColor(Color.BLUE, preview.getPixel(96, 1));
        assertColor(Color.GREEN, preview.getPixel(96, 190));

        Spinner directions = activity.findViewById(R.id.iconback_spinner_directions);
        // Calls the listener directly with index 1, the horizontal direction, so blue moves to the
        // left edge and green to the right.
        directions.getOnItemSelectedListener().onItemSelected(directions, null, 1, 1);
        preview = preview(activity);
        assertColor(Color.BLUE, preview.getPixel(2, 96));
        assertColor(Color.GREEN, preview.getPixel(189, 96));
    }

    @Test
    public void buildWritesASignedPackWithTheStyleAndStartsTheInstaller() throws Exception {
        Utilities.isPro = true;
        ManualeActivity activity = openManuale();
        chooseColours(activity, 240, 120);
        slide(bar(activity, R.id.iconback_seekBar), 30);
        // Transparency 40 gives the mask an alpha of about 40% of 255, that is 102, checked within
        // 1.
        slide(bar(activity, R.id.otheroptions_seekBar2), 40);

        // Idling after the click lets the pack build and the installer start finish.
        activity.findViewById(R.id.fabBuild).performClick();
        idle();

        Bitmap back = packImage("iconback.png");
        assertEquals(0, Color.alpha(back.getPixel(0, 0)));
        assertColor(Color.BLUE, back.getPixel(50, 0));
        assertColor(Color.GREEN, back.getPixel(50, 99));
        assertEquals(102, Color.alpha(packImage("iconmask.png").getPixel(50, 50)), 1);
        assertClear("iconupon.png");
        assertInstallerStarted(activity);
    }

    @Test
    public void savingTwiceAddsTwoFavourites() throws Exception {
        ManualeActivity activity = openManuale();
        chooseColours(activity, 240, 120);
        activity.findViewById(R.id.fabFavourite).performClick();
        confirmLatestDialog();
        Spinner directions = activity.findViewById(R.id.iconback_spinner_directions);
        directions.getOnItemSelectedListener().onItemSelected(directions, null, 1, 1);
        activity.findViewById(R.id.fabFavourite).performClick();
        confirmLatestDialog();

        assertEquals(2, readFavourites().length());
        JSONObject first = readFavourites().getJSONObject(0);
        // Index 0 keeps the default vertical direction, stored as 0, and transparency 0 on the bar
        // is stored as 255.
        assertColor(Color.BLUE, first.getInt("iconback_firstcolor"));
        assertEquals(0, first.getInt("iconback_direction"));
        assertEquals(255, first.getInt("transparency"));
        JSONObject second = readFavourites().getJSONObject(1);
        // Spinner index 1 is stored as 100 and 100, the pair the favourites tests read as
        // horizontal; 100 and 0 is diagonal.
        assertEquals(100, second.getInt("iconback_direction"));
        assertEquals(100, second.getInt("iconback_direction2"));
    }

    @Test
    public void editingFromFavouritesShowsTheEntryAndOverwritesOnlyIt() throws Exception {
        Utilities.isPro = true;
        // The second entry holds a diagonal gradient (100, 0), radius 30, border 5 and
        // transparency 128, which the checks below read back from the controls.
        writeFavourites(favourite(Color.RED, Color.RED, 0, 0, 0, 0, 0, 255),
                favourite(Color.BLUE, Color.GREEN, 100, 0, 30, Color.BLACK, 5, 128));
        PreferitiActivity favourites = open(home(), R.id.preferiti_entry, PreferitiActivity.class);
        favourites.listView.performItemClick(null, 1, 1);
        favourites.editPackButton.performClick();
        ManualeActivity activity = start(favourites, ManualeActivity.class);

        // The diagonal pair 100 and 0 selects spinner position 2.
        assertEquals(2, ((Spinner) activity.findViewById(R.id.iconback_spinner_directions)).getSelectedItemPosition());
        assertEquals(30, bar(activity, R.id.iconback_seekBar).getProgress());
        assertEquals(5, bar(activity, R.id.iconback_seekBar2).getProgress());
        // The stored 128 shows as 49 here and is written back below as 130, so one load and save
        // does not keep the exact value.
        assertEquals(49, bar(activity, R.id.otheroptions_seekBar2).getProgress());

        slide(bar(activity, R.id.iconback_seekBar), 10);
        activity.findViewById(R.id.fabBuild).performClick();

        // Building while editing a favourite closes the screen once the entry is saved.
        assertTrue(activity.isFinishing());
        // The first entry is untouched; only the edited one takes the new radius.
        assertEquals(Color.RED, readFavourites().getJSONObject(0).getInt("iconback_firstcolor"));
        JSONObject edited = readFavourites().getJSONObject(1);
        assertEquals(Color.BLUE, edited.getInt("iconback_firstcolor"));
        assertEquals(10, edited.getInt("iconback_roundedborder"));
        assertEquals(100, edited.getInt("iconback_direction"));
        assertEquals(0, edited.getInt("iconback_direction2"));
        assertEquals(130, edited.getInt("transparency"));
    }

    @Test
    public void withoutProBorderAndTransparencyStayAtZeroAndTheDialogOpensPreview() {
        ManualeActivity activity = openManuale();
        slide(bar(activity, R.id.iconback_seekBar2), 40);
        slide(bar(activity, R.id.otheroptions_seekBar2), 40);
        // Without pro both bars return to 0 on release.
        assertEquals(0, bar(activity, R.id.iconback_seekBar2).getProgress());
        assertEquals(0, bar(activity, R.id.otheroptions_seekBar2).getProgress());

        activity.findViewById(R.id.iconback_button5).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialDialog) dialog).getActionButton(DialogAction.NEGATIVE).performClick();
        Preview preview = start(activity, Preview.class);

        SeekBar border = preview.findViewById(R.id.iconback_seekBar2);
        slide(border, 20);
        // On the preview screen the border bar keeps its value, unlike on the editor without pro.
        assertEquals(20, border.getProgress());
        slide(preview.findViewById(R.id.otheroptions_seekBar2), 100);
        Bitmap image = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.imgProva)).getDrawable()).getBitmap();
        assertColor(Color.RED, image.getPixel(96, 96));
    }
}
