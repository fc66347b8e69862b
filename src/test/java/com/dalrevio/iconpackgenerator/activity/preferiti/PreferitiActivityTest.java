/*
 * Exercises the favourites list: rows with a gradient preview for each stored JSON entry, building
 * a signed pack from the selected one, deleting it, and the uninstall prompt after a failed
 * install over an existing pack. Favourites are written to storage before the screen opens so the
 * list loads them. The last test calls the asset generator directly to check how the stored
 * direction pair shapes the gradient.
 */
package com.dalrevio.iconpackgenerator.activity.preferiti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.android.apksig.ApkVerifier;
import com.dalrevio.iconpackgenerator.AppTest;
import com.dalrevio.iconpackgenerator.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class PreferitiActivityTest extends AppTest {

    /**
     * Writes the entries first, since the screen reads them only when it opens.
     */
    private PreferitiActivity openWith(org.json.JSONObject... favourites) throws Exception {
        writeFavourites(favourites);
        return open(home(), R.id.preferiti_entry, PreferitiActivity.class);
    }

    private static void selectRow(PreferitiActivity activity, int row) {
        // Passes the row as both position and id, which drives the list's click listener as a tap
        // would.
        activity.listView.performItemClick(null, row, row);
    }

    @Test
    public void listsOneRowForEachFavourite() throws Exception {
        PreferitiActivity activity = openWith(favourite(Color.RED, Color.BLUE, 0, 0, 0, 0, 0, 255),
                favourite(Color.GREEN, Color.YELLOW, 100, 100, 0, 0, 0, 255));

        assertEquals(2, activity.listView.getAdapter().getCount());
        View row = activity.listView.getAdapter().getView(1, null, activity.listView);
        Bitmap preview = ((android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) row.findViewById(R.id.img)).getDrawable()).getBitmap();
        // The second entry's direction pair 100 and 100 is horizontal, so the 100 px wide preview
        // is green at x = 0 and yellow at x = 99.
        assertColor(Color.GREEN, preview.getPixel(0, 50));
        assertColor(Color.YELLOW, preview.getPixel(99, 50));
    }

    @Test
    public void installBuildsSignedPackFromTheSelectedFavouriteAndStartsTheInstaller() throws Exception {
        PreferitiActivity activity = openWith(favourite(Color.RED, Color.RED, 0, 0, 0, 0, 0, 255),
                favourite(Color.BLUE, Color.GREEN, 0, 0, 0, 0, 0, 255));
        selectRow(activity, 1);
        activity.installPackButton.performClick();
        // Idling lets the pack build and the installer start finish.
        idle();

        Bitmap back = packImage("iconback.png");
        assertColor(Color.BLUE, back.getPixel(50, 0));
        assertColor(Color.GREEN, back.getPixel(50, 99));
        // The built file must carry a signature that the apksig verifier accepts.
        assertTrue(new ApkVerifier.Builder(storage("build/iconpack_signed.apk")).build().verify().isVerified());

        Intent install = assertInstallerStarted(activity);
        // The installer receives a content URI from the app's file provider rather than a file
        // path.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.dalrevio.iconpackgenerator.provider", install.getData().getAuthority());
        // The "source" build folder is removed once the pack is built.
        assertFalse(storage("source").exists());
    }

    @Test
    public void failedInstallOverAnInstalledPackAsksToUninstallIt() throws Exception {
        PreferitiActivity activity = openWith(favourite(Color.RED, Color.BLUE, 0, 0, 0, 0, 0, 255));
        PackageInfo pack = new PackageInfo();
        pack.packageName = "com.dalrevio.iconpackgenerated";
        // Registering the pack package in the shadow package manager makes it look already
        // installed.
        shadowOf(activity.getPackageManager()).installPackage(pack);

        // Request 100 with RESULT_FIRST_USER stands for a failed install; with the pack present
        // the screen asks to uninstall it.
        activity.onActivityResult(100, Activity.RESULT_FIRST_USER, null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.need_uninstall_message), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult uninstall = shadowOf(activity).getNextStartedActivityForResult();
        // The uninstall runs as request 101, with the pack named in a package: URI.
        assertEquals(101, uninstall.requestCode);
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.getAction());
        assertEquals("package:com.dalrevio.iconpackgenerated", uninstall.intent.getDataString());
    }

    @Test
    public void deleteRemovesTheSelectedFavourite() throws Exception {
        PreferitiActivity activity = openWith(favourite(Color.RED, Color.BLUE, 0, 0, 0, 0, 0, 255),
                favourite(Color.GREEN, Color.YELLOW, 0, 0, 0, 0, 0, 255));
        // Deleting row 0 must leave only the second entry, both in storage and in the list.
        selectRow(activity, 0);
        activity.deletePackButton.performClick();

        assertEquals(1, readFavourites().length());
        assertEquals(Color.GREEN, readFavourites().getJSONObject(0).getInt("iconback_firstcolor"));
        assertEquals(1, activity.listView.getAdapter().getCount());
    }

    @Test
    public void missingOrEmptyFavouritesShowTheEmptyView() throws Exception {
        // No favourites are written here, yet afterwards reading them gives an empty array.
        PreferitiActivity activity = open(home(), R.id.preferiti_entry, PreferitiActivity.class);
        assertEquals(0, activity.listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_results).getVisibility());
        assertEquals(0, readFavourites().length());
    }

    @Test
    public void storedDirectionsGiveHorizontalAndDiagonalGradients() throws Exception {
        PreferitiActivity activity = openWith(favourite(Color.RED, Color.BLUE, 100, 100, 0, 0, 0, 255),
                favourite(Color.RED, Color.BLUE, 100, 0, 0, 0, 0, 255));
        // generateIconAssets writes into source/res/drawable, which the test creates because this
        // method is called here without a full build.
        storage("source/res/drawable").mkdirs();

        activity.generateIconAssets(0);
        Bitmap horizontal = android.graphics.BitmapFactory.decodeFile(storage("source/res/drawable/iconback.png").getPath());
        // The pair 100 and 100 is horizontal: the left column is red at top and bottom, the right
        // edge blue.
        assertColor(Color.RED, horizontal.getPixel(0, 0));
        assertColor(Color.RED, horizontal.getPixel(0, 99));
        assertColor(Color.BLUE, horizontal.getPixel(99, 0));

        activity.generateIconAssets(1);
        Bitmap diagonal = android.graphics.BitmapFactory.decodeFile(storage("source/res/drawable/iconback.png").getPath());
        // The pair 100 and 0 is diagonal: red at top-left, blue at bottom-right.
        assertColor(Color.RED, diagonal.getPixel(0, 0));
        assertColor(Color.BLUE, diagonal.getPixel(99, 99));
        // The top-right and bottom-left corners lie equally far along the diagonal, so they must
        // have the same colour.
        assertColor(diagonal.getPixel(99, 0), diagonal.getPixel(0, 99));
    }
}
