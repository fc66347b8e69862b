/*
 * Shows the images saved under IconPackGenerator/images on external storage, adds new ones picked
 * from the gallery, and builds a pack from the one the user taps. onCreate creates the
 * IconPackBuilder and starts LoadTask, which hands ImportaDaGalleriaRefreshRunnable to the UI
 * thread; refreshList reads the folder into packPaths and builds the list. A tap stores its
 * position in selectedPosition and opens the bottom sheet, whose install and delete listeners get
 * the activity. InstallTask runs buildPackImported off the UI thread behind a progress dialog, and
 * onActivityResult saves a picked image and recreates the activity so the list reloads.
 */
package com.dalrevio.iconpackgenerator.activity.importadagalleria;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.adapters.importadagalleria.ConfigurationsAdapterImported;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.iconpack.ads.IconPackBuilder;
import app.ui.importgallery.listener.ImportaDaGalleriaCloseClickListener;
import app.ui.importgallery.listener.ImportaDaGalleriaDeleteClickListener;
import app.ui.importgallery.listener.ImportaDaGalleriaInstallClickListener;
import app.ui.importgallery.listener.ImportaDaGalleriaRefreshRunnable;
import app.ui.importgallery.listener.ImportaDaGalleriaToastRunnable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Lists the images imported from the gallery; each one can be built into an icon pack as its
 * icon back, or deleted.
 */
public class ImportaDaGalleriaActivity extends AppCompatActivity {
    /**
     * Absolute paths in the order listFiles returned them; the adapter gets this same array, so
     * list position i is packPaths[i]. Stays null if the folder could not be listed.
     */
    public String []packPaths;
    public IconPackBuilder packManager;
    /**
     * Written on each item tap; it indexes packPaths, so it only means something while packPaths
     * is the array the shown list was built from.
     */
    public int selectedPosition;
    public BottomSheetBehavior bottomSheetBehavior;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int SELECT_IMAGE = 50;

    /**
     * doInBackground does no work of its own: it posts the refresh to the UI thread, so the folder
     * listing and view updates in refreshList run there.
     */
    public class LoadTask extends AsyncTask<Void, Void, Void> {
        public final ImportaDaGalleriaActivity activity = ImportaDaGalleriaActivity.this;

        public LoadTask() {
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(Void... params) {
            runOnUiThread(new ImportaDaGalleriaRefreshRunnable(this));
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
    public class InstallTask extends AsyncTask<Void, Void, Void> {
        private int position;
        private MaterialDialog dialog;
        /**
         * The position is fixed when the task is made, so a later tap on another item does not
         * change which image is built.
         */
        public InstallTask(int position) {
            this.position= position;
        }
        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancelable, so the user cannot dismiss it while the build
            // runs.
            dialog= new MaterialDialog.Builder(ImportaDaGalleriaActivity.this)
                    .content(R.string.building)
                    .theme(Theme.LIGHT)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the background thread, which is why its failure message goes through
            // toastInUI.
            buildPackImported(position);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            try{
                dialog.dismiss();
            }catch (Exception e){
                //Do nothing
            }
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configurations_list);
        packManager=new IconPackBuilder();
        new LoadTask().execute();

        coordinatorLayout = findViewById(R.id.root_view);
        coordinatorLayout.setOnClickListener(new ImportaDaGalleriaCloseClickListener(this));
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        // With a peek height of 0 the collapsed sheet is fully out of sight until an item tap
        // expands it.
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        findViewById(R.id.install_pack_button).setOnClickListener(new ImportaDaGalleriaInstallClickListener(this));
        findViewById(R.id.delete_pack_button).setOnClickListener(new ImportaDaGalleriaDeleteClickListener(this));
    }
    public void refreshList(){
        String root = Environment.getExternalStorageDirectory() +"/IconPackGenerator";

        String path=root+"/images";
        File directory = new File(path);
        if(!directory.exists()){
            // mkdir makes only the last folder: if IconPackGenerator itself is missing it fails,
            // listFiles then returns null and the memory error toast shows.
            directory.mkdir();
        }
        File[] files = directory.listFiles();
        // listFiles returns null when the path is not a readable directory; packPaths then keeps
        // its earlier value.
        if(files==null){
            toastInUI(getResources().getString(R.string.memory_error));
        }else {
            packPaths = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                packPaths[i] = files[i].getAbsolutePath();
            }
            // With no images the list gets an empty adapter and no item listener, so nothing can
            // open the sheet.
            if (packPaths.length == 0) {
                ConfigurationsAdapterImported adapter = new ConfigurationsAdapterImported(this, new String[]{});
                ListView listView = findViewById(R.id.listView2);
                listView.setAdapter(adapter);
            } else {
                ConfigurationsAdapterImported adapter = new ConfigurationsAdapterImported(this, packPaths);
                ListView listView = findViewById(R.id.listView2);
                listView.setAdapter(adapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        selectedPosition = position;
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
            }
        }
    }

    private void buildPackImported(int position){
        // Order matters: work folders are cleared and recreated, the bundled pack is copied and
        // unzipped into source, and iconback.png is swapped for the chosen image. Then source is
        // zipped to build/iconpack.apk, signed and handed to the installer, and source is removed.
        packManager.deleteWorkFolders();
        packManager.createFolders();
        packManager.copyRawIconPack(this);
        String source = Environment.getExternalStorageDirectory() +"/IconPackGenerator/iconpack.zip";
        String destination = Environment.getExternalStorageDirectory() +"/IconPackGenerator/source";
        packManager.extractZip(source,destination);
        File destFile = new File(Environment.getExternalStorageDirectory()+"/IconPackGenerator/source/res/drawable/iconback.png");
        File srcFile = new File(packPaths[position]);
        // An iconback.png from the bundled pack is deleted first so the copy replaces it.
        if(destFile.exists()){
            destFile.delete();
        }
        try {
            FileUtils.copyFile(srcFile,destFile);
        }catch (IOException e){
            // If the copy fails the method returns before zipping, so no pack is built or
            // installed and the source folder stays.
            e.printStackTrace();
            toastInUI(getResources().getString(R.string.build_failed));
            return;
        }
        source= Environment.getExternalStorageDirectory() +"/IconPackGenerator/source";
        destination= Environment.getExternalStorageDirectory() +"/IconPackGenerator/build/iconpack.apk";
        packManager.addToZip(source,destination);
        packManager.signApk();
        packManager.installApk(this);
        packManager.deleteSourceFolder();
    }
    public void imageFromGallery(View v){
        new MaterialDialog.Builder(this)
                .content(R.string.import_warning)
                .cancelable(true)
                .theme(Theme.LIGHT)
                .positiveText("Ok")
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                        photoPickerIntent.setType("image/*");
                        try{
                            startActivityForResult(photoPickerIntent, SELECT_IMAGE);
                        }catch (ActivityNotFoundException e){
                            new MaterialDialog.Builder(ImportaDaGalleriaActivity.this)
                                    .content(R.string.no_gallery_app)
                                    .cancelable(true)
                                    .positiveText("Ok")
                                    .show();
                        }
                    }
                })
                .show();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Only SELECT_IMAGE is handled; a result other than RESULT_OK, such as a cancelled pick,
        // does nothing.
        switch(requestCode) {
            case SELECT_IMAGE:
                if(resultCode == RESULT_OK){
                    Uri selectedImage = imageReturnedIntent.getData();
                    InputStream imageStream = null;
                    try {
                        // If the stream cannot be opened imageStream stays null; decodeStream then
                        // returns null and the unsupported image toast shows.
                        imageStream = getContentResolver().openInputStream(selectedImage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Bitmap selectedImageBitmap = BitmapFactory.decodeStream(imageStream);
                    IOUtils.closeQuietly(imageStream);
                    if (selectedImageBitmap == null) {
                        Toast.makeText(this, R.string.immagine_non_supportata, Toast.LENGTH_LONG).show();
                        break;
                    }
                    // Scaled to exactly 100 by 100 pixels with filtering, without keeping the
                    // aspect ratio.
                    Bitmap resized = Bitmap.createScaledBitmap(selectedImageBitmap, 100, 100, true);
                    // The name is the current date and time in the locale's default format with
                    // slashes, colons and spaces removed. Two imports with the same formatted time
                    // get the same name, and the delete below replaces the earlier file.
                    String date= DateFormat.getDateTimeInstance().format(new Date()).replace("/","").replace(":","").replace(" ","");
                    String fileName=Environment.getExternalStorageDirectory()+"/IconPackGenerator/images/"+date+".png";
                    File f = new File(fileName);
                    if( f.exists()){
                        f.delete();
                    }
                    try {
                        f.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try{
                        FileOutputStream out = new FileOutputStream(new File(fileName));
                        resized.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Toast.makeText(this,R.string.import_completed,Toast.LENGTH_LONG).show();
                    // Recreating runs onCreate again, whose LoadTask lists the folder with the new
                    // image in it.
                    recreate();
                }
        }
    }
    /**
     * Posts the toast to the UI thread, so it works from InstallTask's background work as well as
     * from refreshList.
     */
    private void toastInUI(final String text){
        runOnUiThread(new ImportaDaGalleriaToastRunnable(this, text));
    }
}
