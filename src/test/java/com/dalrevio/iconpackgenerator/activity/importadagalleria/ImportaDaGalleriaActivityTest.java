/*
 * Exercises the gallery import screen: picking an image through the request 50 pick flow, copying
 * it into the "images" folder at 100 by 100, listing the stored files, building a pack from the
 * selected one and deleting it. Files are written straight into storage before the screen opens,
 * so the list is loaded from disk. Error cases cover a missing picked file, a file that is not an
 * image and an "images" path that is not a folder.
 */
package com.dalrevio.iconpackgenerator.activity.importadagalleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalrevio.iconpackgenerator.AppTest;
import com.dalrevio.iconpackgenerator.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class ImportaDaGalleriaActivityTest extends AppTest {

    /**
     * Each call opens a new import screen from a new home screen, which the first test uses to
     * check that the list is read back from disk.
     */
    private static ImportaDaGalleriaActivity openImport() {
        return open(home(), R.id.importa_entry, ImportaDaGalleriaActivity.class);
    }

    /**
     * PNG is lossless, so the quality argument has no effect; the parent folder is created first
     * because the storage subfolders may not exist yet.
     */
    private static File png(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.listView2);
    }

    /** Picks an image as the gallery would: the import warning's Ok, then the result of request 50. */
    private static ImportaDaGalleriaActivity pick(ImportaDaGalleriaActivity activity, File image) {
        // Calls the button handler directly, with no view, as the layout's click would.
        activity.imageFromGallery(null);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(50, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The result carries a file URI, so the screen reads the picked image from the file
        // system.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Idling lets the copy and its toast finish before the caller checks storage.
        idle();
        return activity;
    }

    @Test
    public void pickedImagesAreCopiedAtIconSizeAndListed() throws Exception {
        ImportaDaGalleriaActivity activity = openImport();
        // The file is never created, so the pick must fail with the unsupported-image toast and
        // copy nothing.
        pick(activity, new File(activity.getCacheDir(), "gone.png"));
        assertEquals(activity.getString(R.string.immagine_non_supportata), ShadowToast.getTextOfLatestToast());
        // listFiles returns null for a missing folder, so this also requires the folder to exist
        // after the failed pick.
        assertEquals(0, storage("images").listFiles().length);

        // A 300 by 200 image comes out as 100 by 100: both sides are set to the icon size, not
        // scaled in proportion.
        File picked = png(new File(activity.getCacheDir(), "picked.png"), 300, 200, Color.BLUE);
        pick(activity, picked);
        File[] images = storage("images").listFiles();
        assertEquals(1, images.length);
        Bitmap copy = BitmapFactory.decodeFile(images[0].getPath());
        assertEquals(100, copy.getWidth());
        assertEquals(100, copy.getHeight());
        assertEquals(activity.getString(R.string.import_completed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list(openImport()).getAdapter().getCount());
    }

    @Test
    public void installBuildsASignedPackWithTheImageAsIconBack() throws Exception {
        png(storage("images/one.png"), 100, 100, Color.MAGENTA);
        ImportaDaGalleriaActivity activity = openImport();
        // Clicking row 0 selects the only stored image before install.
        list(activity).performItemClick(null, 0, 0);
        activity.findViewById(R.id.install_pack_button).performClick();
        idle();

        // The centre pixel of the 100 by 100 back shows the imported image, while the mask and the
        // overlay stay fully clear.
        assertColor(Color.MAGENTA, packImage("iconback.png").getPixel(50, 50));
        assertClear("iconmask.png");
        assertClear("iconupon.png");
        assertInstallerStarted(activity);
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() throws Exception {
        png(storage("images/one.png"), 100, 100, Color.MAGENTA);
        png(storage("images/two.png"), 100, 100, Color.CYAN);
        ImportaDaGalleriaActivity activity = openImport();
        // The listing order of the folder is not fixed, so the row holding one.png is looked up
        // rather than assumed.
        int row = activity.packPaths[0].endsWith("one.png") ? 0 : 1;
        list(activity).performItemClick(null, row, row);
        activity.findViewById(R.id.delete_pack_button).performClick();

        assertFalse(storage("images/one.png").exists());
        assertEquals(1, list(activity).getAdapter().getCount());
    }

    @Test
    public void aFileThatIsNotAnImageShowsTheUnsupportedDialog() throws Exception {
        // A text file with an image name gets past the listing but fails when its row is drawn.
        org.apache.commons.io.FileUtils.writeStringToFile(storage("images/notes.png"), "text", "UTF-8");
        ImportaDaGalleriaActivity activity = openImport();
        // Building the row twice stands for a redraw; the dialog must appear only for the first.
        list(activity).getAdapter().getView(0, null, list(activity));
        list(activity).getAdapter().getView(0, null, list(activity));

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.immagine_non_supportata),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // once, not again on each redraw of the row
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof androidx.appcompat.app.AlertDialog
                && ((TextView) shown.findViewById(android.R.id.message)).getText().toString().equals(activity.getString(R.string.immagine_non_supportata))).count());
    }

    @Test
    public void anUnreadableImagesFolderIsReported() throws Exception {
        // Writing "images" as a plain file means the folder cannot be listed when the screen
        // opens.
        org.apache.commons.io.FileUtils.writeStringToFile(storage("images"), "not a folder", "UTF-8");
        ImportaDaGalleriaActivity activity = openImport();
        assertEquals(activity.getString(R.string.memory_error), ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
