/*
 * Lets the user combine back, mask and upon layer images taken from installed theme packages,
 * previews them around a test icon, and builds and installs an icon pack APK that carries the
 * chosen three images. On creation, loadThemes finds theme packages and fills the three bitmap
 * lists through loadIconsFromPackage and loadIconFiles, then addNoImageItem appends a placeholder
 * and binds each list view. The chosen images live in backBitmap, maskBitmap and uponBitmap, which
 * both refreshPreview and installIconPack read. Building runs installIconPack on a BuildPackTask
 * worker thread, and onActivityResult reacts to the install and uninstall screens, starting the
 * build again once an uninstall succeeds.
 */
package com.dalrevio.iconpackgenerator.activity.temi;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.util.DisplayMetrics;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.themes.ThemePreviewAdapter;
import app.theme.listener.MixerBackIconSelectListener;
import app.theme.listener.MixerDismissListener;
import app.theme.listener.MixerItemClickListener;
import app.theme.listener.MixerMaskIconSelectListener;
import app.theme.listener.MixerUponIconSelectListener;
import app.iconpack.ads.IconPackBuilder;
import app.iconpack.ads.PackRegistry;
import app.prefs.PrefKey;
import app.prefs.Prefs;
import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

import com.google.android.material.snackbar.Snackbar;
import com.dalrevio.iconpackgenerator.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds all picker state in public fields, and passes this activity itself to each listener object
 * it creates.
 */
public class ThemeMixerActivity extends AppCompatActivity {
    /**
     * Candidate images for each layer, in asset order, each scaled to 192x192, with a no_image
     * placeholder appended last by addNoImageItem. Entries can be null when an asset fails to
     * open. onCreate assigns all three lists and nothing here sets them back to null, so once
     * onCreate has run the null checks in refreshPreview and installIconPack always pass.
     */
    public ArrayList<Bitmap> backBitmaps, maskBitmaps, uponBitmaps;
    public ListView backListView, maskListView, uponListView;

    /**
     * Toggled from the options menu and passed to every ThemePreviewAdapter that is built
     * afterwards.
     */
    public boolean showLabels;

    /**
     * Icon drawn under the mask in the preview; starts as ic_droid, restored by resetTestIcon, and
     * replaced by a random installed app icon in loadRandomTestIcon.
     */
    public Bitmap testIcon;
    /**
     * Null until loadRandomTestIcon first runs, then kept as a cache so later picks skip the
     * package scan; installedIconCount holds its size and bounds the random index.
     */
    public List<Bitmap> installedIcons;
    public int installedIconCount;

    /**
     * Parallel lists: themeLabels[i] is the label of themePackages[i]. The spinners show the
     * labels, so a spinner position is also an index into themePackages.
     */
    public ArrayList<String> themePackages, themeLabels;
    public Spinner backSpinner, maskSpinner, uponSpinner;

    /**
     * The image currently chosen for each layer; these, not the lists, are drawn in the preview
     * and written into the pack.
     */
    public Bitmap backBitmap, maskBitmap, uponBitmap;

    public ImageView previewView;

    public IconPackBuilder packBuilder;

    public CoordinatorLayout rootView;

    /**
     * Click handler; it builds only when the PRO preference is true, otherwise it shows a lock
     * message whose Ok button only closes the dialog.
     */
    public void buildPack(View view) {
        if (Prefs.getBoolean(this, PrefKey.PRO, false)) {
            new BuildPackTask().execute();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.mixer_preview_lock);
            builder.setCancelable(true);
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            };
            builder.setPositiveButton("Ok", onClickListener);
            builder.show();
        }
    }

    /**
     * The first call scans installed apps in LoadAppsTask behind a progress dialog; later calls
     * reuse the cached icons and pick on the calling thread.
     */
    public void changeTestIcon(View view) {
        if (installedIcons == null) {
            new LoadAppsTask().execute();
        } else {
            loadRandomTestIcon();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 100 is the install of the generated pack and 101 is the uninstall of an older
        // copy. In both, RESULT_FIRST_USER is treated as failure.
        if (requestCode != 100) {
            if (requestCode == 101) {
                if (resultCode == RESULT_FIRST_USER) {
                    Snackbar.make(this.rootView, R.string.uninstall_failed, Snackbar.LENGTH_LONG).show();
                } else {
                    // Any uninstall result other than RESULT_FIRST_USER is taken as success, and
                    // the build runs again so the new pack can install cleanly.
                    new BuildPackTask().execute();
                }
            }
        } else {
            // Work folders are removed whatever the install result was.
            this.packBuilder.deleteWorkFolders();
            if (resultCode == RESULT_FIRST_USER) {
                Analytics.logEvent("ThemeMixerActivity_errore_installazione");
                // The uninstall offer appears only if the generated package is already present;
                // otherwise a failed install logs the event and shows nothing.
                if (this.packBuilder.isPackageInstalled(this, "com.dalrevio.iconpackgenerated")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.need_uninstall_message);
                    DialogInterface.OnClickListener uninstallListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            Uri packageUri = Uri.parse("package:com.dalrevio.iconpackgenerated");
                            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
                            // EXTRA_RETURN_RESULT makes the uninstaller report back, so request
                            // 101 arrives here with a real result code.
                            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                            ThemeMixerActivity.this.startActivityForResult(intent, 101);
                        }
                    };
                    builder.setPositiveButton("Ok", uninstallListener);
                    builder.setCancelable(true);
                    builder.show();
                }
            } else if (resultCode == RESULT_OK) {
                Snackbar.make(this.rootView, R.string.install_ok, Snackbar.LENGTH_LONG).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_themecomposer);
        this.rootView = findViewById(R.id.root_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.previewView = findViewById(R.id.imgProva);
        this.packBuilder = new IconPackBuilder();
        this.backBitmaps = new ArrayList<>();
        this.maskBitmaps = new ArrayList<>();
        this.uponBitmaps = new ArrayList<>();
        this.showLabels = false;
        this.themePackages = new ArrayList<>();
        this.themeLabels = new ArrayList<>();
        this.backSpinner = findViewById(R.id.spinner_iconback);
        this.maskSpinner = findViewById(R.id.spinner_iconmask);
        this.uponSpinner = findViewById(R.id.spinner_iconupon);
        this.testIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_droid);
        loadThemes();
        // addNoImageItem always appends one entry per list inside loadThemes, so the lists are
        // never empty here and the transparent fallback is not reached. Element 0 is the first
        // theme asset (null if it failed to open) or, with no theme installed, the no_image
        // placeholder.
        if (this.backBitmaps.size() != 0) {
            this.backBitmap = this.backBitmaps.get(0);
        } else {
            this.backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_image);
        }
        if (this.maskBitmaps.size() != 0) {
            this.maskBitmap = this.maskBitmaps.get(0);
        } else {
            this.maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_image);
        }
        if (this.uponBitmaps.size() != 0) {
            this.uponBitmap = this.uponBitmaps.get(0);
        } else {
            this.uponBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_image);
        }
        refreshPreview();
        PackRegistry.getInstance(this);
        PackRegistry.showAdIfDue(this);
        Analytics.logEvent("ThemeMixerActivity");
    }

    /**
     * Lists the installed themes in the three spinners and loads the first theme's images.
     */
    public void loadThemes() {
        // Reused across loop iterations; each pass overwrites it with a fresh lookup of the same
        // package.
        ApplicationInfo applicationInfo = null;
        // A package counts as a theme only when its meta-data key IconPackGenerator_Theme reads
        // "true".
        for (ApplicationInfo installed : getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            try {
                applicationInfo = getPackageManager().getApplicationInfo(installed.packageName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                continue;
            }
            // The negated test accepts a package only when metaData exists, the key is present and
            // its toString is "true", so both a boolean true and the string "true" match.
            if (!(applicationInfo.metaData == null || applicationInfo.metaData.get("IconPackGenerator_Theme") == null || !applicationInfo.metaData.get("IconPackGenerator_Theme").toString().equals("true"))) {
                // The package is added before its label is looked up, and a label is always added,
                // falling back to "(unknown)", so both lists keep the same length.
                this.themePackages.add(installed.packageName);
                String packageName = installed.packageName;
                PackageManager packageManager = getApplicationContext().getPackageManager();
                ApplicationInfo labelInfo = null;
                try {
                    labelInfo = packageManager.getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                }
                this.themeLabels.add((String) (labelInfo != null ? packageManager.getApplicationLabel(labelInfo) : "(unknown)"));
            }
        }
        // The first theme found supplies the initial images. With no theme installed the lists
        // hold only their no_image entries.
        if (!this.themePackages.isEmpty()) {
            // Only the first theme's assets are loaded here, all three layers from that same
            // package.
            loadIconsFromPackage(this.themePackages.get(0), "iconback");
            loadIconsFromPackage(this.themePackages.get(0), "iconmask");
            loadIconsFromPackage(this.themePackages.get(0), "iconupon");
        }
        // One adapter is shared by all three spinners, so each spinner lists the same themes in
        // the same order.
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.themeLabels);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.backSpinner.setAdapter(arrayAdapter);
        this.maskSpinner.setAdapter(arrayAdapter);
        this.uponSpinner.setAdapter(arrayAdapter);
        this.backSpinner.setOnItemSelectedListener(new MixerBackIconSelectListener(this));
        this.maskSpinner.setOnItemSelectedListener(new MixerMaskIconSelectListener(this));
        this.uponSpinner.setOnItemSelectedListener(new MixerUponIconSelectListener(this));
        this.backSpinner.setSelection(0);
        this.maskSpinner.setSelection(0);
        this.uponSpinner.setSelection(0);
        // Runs after the assets are loaded, so the placeholder ends up last in each list; each
        // call also creates the list view adapter and click listener.
        addNoImageItem("iconback");
        addNoImageItem("iconmask");
        addNoImageItem("iconupon");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tutorial, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId != R.id.action_tutorial) {
            if (itemId != R.id.menu_line_numbers) {
                return super.onOptionsItemSelected(menuItem);
            }
            // The flag is flipped first, then all three adapters are rebuilt from the current
            // lists, because each adapter is given showLabels only when it is constructed.
            this.showLabels = !this.showLabels;
            ThemePreviewAdapter backAdapter = new ThemePreviewAdapter(this, this.backBitmaps.toArray(new Bitmap[this.backBitmaps.size()]), this.showLabels);
            this.backListView = findViewById(R.id.listView_iconback);
            this.backListView.setAdapter(backAdapter);
            this.backListView.setOnItemClickListener(new MixerItemClickListener(this, "iconback"));
            ThemePreviewAdapter maskAdapter = new ThemePreviewAdapter(this, this.maskBitmaps.toArray(new Bitmap[this.maskBitmaps.size()]), this.showLabels);
            this.maskListView = findViewById(R.id.listView_iconmask);
            this.maskListView.setAdapter(maskAdapter);
            this.maskListView.setOnItemClickListener(new MixerItemClickListener(this, "iconmask"));
            ThemePreviewAdapter uponAdapter = new ThemePreviewAdapter(this, this.uponBitmaps.toArray(new Bitmap[this.uponBitmaps.size()]), this.showLabels);
            this.uponListView = findViewById(R.id.listView_iconupon);
            this.uponListView.setAdapter(uponAdapter);
            this.uponListView.setOnItemClickListener(new MixerItemClickListener(this, "iconupon"));
            return true;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.tutorial_themecomposer);
            DialogInterface.OnClickListener dismissListener = new MixerDismissListener(this);
            builder.setPositiveButton("Ok", dismissListener);
            builder.setCancelable(true);
            builder.show();
            return true;
        }
    }

    /**
     * Click handler that restores the bundled ic_droid icon and redraws.
     */
    public void resetTestIcon(View view) {
        this.testIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_droid);
        refreshPreview();
    }

    /**
     * On the first call this runs on the LoadAppsTask worker thread and fills the cache; later
     * calls only pick from it.
     */
    public void loadRandomTestIcon() {
        if (this.installedIcons == null) {
            List<ApplicationInfo> installedApplications = getPackageManager().getInstalledApplications(0);
            this.installedIcons = new ArrayList<>();
            for (int i = 0; i < installedApplications.size(); i++) {
                ApplicationInfo applicationInfo = installedApplications.get(i);
                // Only user-installed apps supply test icons.
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                } else {
                    Drawable drawable = null;
                    try {
                        // The context is needed only to read the other app's icon resource.
                        Context packageContext = createPackageContext(applicationInfo.packageName, Context.CONTEXT_IGNORE_SECURITY);
                        // Prefer the xxxhdpi icon, fall back to the default density
                        try {
                            // Asks the other app's resources for its icon at DENSITY_XXXHIGH; any
                            // exception there falls through to the default-density lookup.
                            drawable = ResourcesCompat.getDrawableForDensity(packageContext.getResources(), applicationInfo.icon, DisplayMetrics.DENSITY_XXXHIGH, null);
                        } catch (Exception e) {
                            try {
                                drawable = ResourcesCompat.getDrawable(packageContext.getResources(), applicationInfo.icon, null);
                            } catch (Exception ignored) {
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (drawable != null) {
                        Bitmap bitmap;
                        // A BitmapDrawable with a bitmap is used as it is; any other drawable is
                        // drawn onto a new ARGB_8888 bitmap at its intrinsic size, or onto 1x1
                        // when a dimension is not positive (drawables without a size report -1).
                        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                            bitmap = ((BitmapDrawable) drawable).getBitmap();
                        } else {
                            if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                            } else {
                                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                            }
                            Canvas canvas = new Canvas(bitmap);
                            // Bounds must be set to the canvas size, or draw has no area to fill.
                            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                            drawable.draw(canvas);
                        }
                        this.installedIcons.add(bitmap);
                    }
                }
            }
            // The size is stored once, when the cache is built, and used as the bound for every
            // later pick.
            this.installedIconCount = this.installedIcons.size();
        }
        // nextInt(n) returns 0 through n-1; with 12 cached icons the index is 0 to 11.
        this.testIcon = this.installedIcons.get(new Random().nextInt(this.installedIconCount));
        // refreshPreview posts its work with runOnUiThread, so this call still updates the view
        // when made from the worker thread.
        refreshPreview();
    }

    /**
     * Shows a progress dialog that cannot be dismissed, runs installIconPack off the UI thread,
     * then closes the dialog.
     */
    public class BuildPackTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog dialog;

        public BuildPackTask() {
        }

        @Override
        public void onPreExecute() {
            // Arguments are context, no title, the message, indeterminate true, cancelable false.
            this.dialog = ProgressDialog.show(ThemeMixerActivity.this, null, ThemeMixerActivity.this.getString(R.string.building), true, false);
        }

        public Void doInBackground(Void... params) {
            ThemeMixerActivity.this.installIconPack();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Exceptions from dismiss are swallowed, so a dialog whose window is already gone does
            // not crash the activity.
            try {
                this.dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same pattern as BuildPackTask, but it fills the installed-icon cache and picks a test icon.
     */
    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog dialog;

        public LoadAppsTask() {
        }

        @Override
        public void onPreExecute() {
            this.dialog = ProgressDialog.show(ThemeMixerActivity.this, null, ThemeMixerActivity.this.getString(R.string.retreiving_installed_app), true, false);
        }

        public Void doInBackground(Void... params) {
            ThemeMixerActivity.this.loadRandomTestIcon();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            try {
                this.dialog.dismiss();
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Called on the BuildPackTask worker thread. It clears and recreates the work folders, copies
     * and extracts the template pack, overwrites the three layer PNGs, zips the source into an
     * APK, signs and installs it, then deletes the source folder. Any exception along the way
     * skips the remaining steps and ends in the outer catch.
     */
    public final void installIconPack() {
        Analytics.logEvent("ThemeMixerActivity_install_icon_pack");
        try {
            this.packBuilder.deleteWorkFolders();
            this.packBuilder.createFolders();
            this.packBuilder.copyRawIconPack(this);
            // All build paths sit under IconPackGenerator at the root of external storage; the
            // template is unpacked into source and the APK is written to build.
            String zipPath = Environment.getExternalStorageDirectory() + "/IconPackGenerator/iconpack.zip";
            String sourcePath = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source";
            this.packBuilder.extractZip(zipPath, sourcePath);
            String backPath = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source/res/drawable/iconback.png";
            String maskPath = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source/res/drawable/iconmask.png";
            String uponPath = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source/res/drawable/iconupon.png";
            File backFile = new File(backPath);
            File maskFile = new File(maskPath);
            File uponFile = new File(uponPath);
            // Each existing PNG is deleted and created again as an empty file before the chosen
            // bitmap is written into it.
            if (backFile.exists()) {
                backFile.delete();
            }
            if (maskFile.exists()) {
                maskFile.delete();
            }
            if (uponFile.exists()) {
                uponFile.delete();
            }
            try {
                backFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                maskFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                uponFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // All three streams are opened before anything is written.
                FileOutputStream backStream = new FileOutputStream(new File(backPath));
                FileOutputStream maskStream = new FileOutputStream(new File(maskPath));
                FileOutputStream uponStream = new FileOutputStream(new File(uponPath));
                if (this.backBitmaps != null) {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    this.backBitmap.compress(Bitmap.CompressFormat.PNG, 100, backStream);
                }
                if (this.maskBitmaps != null) {
                    this.maskBitmap.compress(Bitmap.CompressFormat.PNG, 100, maskStream);
                }
                if (this.uponBitmaps != null) {
                    this.uponBitmap.compress(Bitmap.CompressFormat.PNG, 100, uponStream);
                }
                backStream.close();
                maskStream.close();
                uponStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A layer that cannot be written stops the build, reported below
                throw e;
            }
            // Zips the whole source tree, including the three new PNGs, into build/iconpack.apk,
            // which is then signed and installed in that order.
            this.packBuilder.addToZip(Environment.getExternalStorageDirectory() + "/IconPackGenerator/source", Environment.getExternalStorageDirectory() + "/IconPackGenerator/build/iconpack.apk");
            this.packBuilder.signApk();
            this.packBuilder.installApk(this);
            this.packBuilder.deleteSourceFolder();
            // Reached only when every earlier step completed without an exception.
            Prefs.incrementInt(this, PrefKey.REVIEW_OPERATIONS_COUNT);
        } catch (Exception e) {
            Analytics.logEventWithAttribute("issue_install_thememixer", "ex", e.getMessage());
            e.printStackTrace();
            // Snackbar must be shown on the UI thread, and this method runs on a worker thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(ThemeMixerActivity.this.rootView, R.string.build_failed, Snackbar.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Builds a LayerDrawable from bottom to top: back image, the masked test icon, then the upon
     * image. The Thread object is only used as a Runnable and is never started; its run method
     * calls the inner Runnable on the UI thread.
     */
    public final void refreshPreview() {
        runOnUiThread(new Thread(new Runnable() {
            @Override
            public void run() {
                // count is the number of layers whose list is non-null, 0 to 3, and index tracks
                // the next free slot so layers stay in order when a list is absent.
                int count;
                if (ThemeMixerActivity.this.backBitmaps != null) {
                    count = 1;
                } else {
                    count = 0;
                }
                if (ThemeMixerActivity.this.maskBitmaps != null) {
                    count++;
                }
                if (ThemeMixerActivity.this.uponBitmaps != null) {
                    count++;
                }
                BitmapDrawable[] layers = new BitmapDrawable[count];
                int index = 0;
                if (ThemeMixerActivity.this.backBitmaps != null) {
                    layers[0] = new BitmapDrawable(ThemeMixerActivity.this.getResources(), ThemeMixerActivity.this.backBitmap);
                    index = 1;
                }
                if (ThemeMixerActivity.this.maskBitmaps != null) {
                    Bitmap icon = ThemeMixerActivity.this.testIcon;
                    Bitmap mask = ThemeMixerActivity.this.maskBitmap;
                    // A 192x192 canvas matches the size every theme asset is scaled to in
                    // loadIconFiles.
                    Bitmap masked = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(masked);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // Cut the mask shape out of the test icon
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    // The icon fills the inset square from 29 to 163, which is 134 px with a 29 px
                    // margin on each side, while the mask is stretched over the full 192 px. With
                    // DST_OUT, icon pixels under opaque mask pixels are erased and those under
                    // transparent mask pixels remain.
                    Rect rect = new Rect(29, 29, 163, 163);
                    Rect fullRect = new Rect(0, 0, 192, 192);
                    // The icon is drawn first without a paint, so the mask pass that follows works
                    // on the icon's pixels.
                    canvas.drawBitmap(icon, null, rect, null);
                    canvas.drawBitmap(mask, null, fullRect, paint);
                    // Clears the transfer mode so the paint stops erasing.
                    paint.setXfermode(null);
                    new Canvas().drawBitmap(masked, null, rect, new Paint());
                    layers[index] = new BitmapDrawable(ThemeMixerActivity.this.getResources(), masked);
                    index++;
                }
                if (ThemeMixerActivity.this.uponBitmaps != null) {
                    layers[index] = new BitmapDrawable(ThemeMixerActivity.this.getResources(), ThemeMixerActivity.this.uponBitmap);
                }
                // LayerDrawable draws its array in order, so element 0 ends up at the bottom.
                ThemeMixerActivity.this.previewView.setImageDrawable(new LayerDrawable(layers));
            }
        }));
    }

    /**
     * Appends the bundled no_image bitmap to the list for the given type, then builds a new
     * adapter and item click listener for that type's list view. Any other type string does
     * nothing.
     */
    public final void addNoImageItem(String type) {
        if (type.equals("iconback")) {
            this.backBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_image));
            // toArray fills a new array, so the adapter sees the list only as it is now; later
            // list changes show only after another adapter is set.
            ThemePreviewAdapter adapter = new ThemePreviewAdapter(this, this.backBitmaps.toArray(new Bitmap[this.backBitmaps.size()]), this.showLabels);
            this.backListView = findViewById(R.id.listView_iconback);
            this.backListView.setAdapter(adapter);
            this.backListView.setOnItemClickListener(new MixerItemClickListener(this, "iconback"));
        } else if (type.equals("iconmask")) {
            this.maskBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_image));
            ThemePreviewAdapter adapter = new ThemePreviewAdapter(this, this.maskBitmaps.toArray(new Bitmap[this.maskBitmaps.size()]), this.showLabels);
            this.maskListView = findViewById(R.id.listView_iconmask);
            this.maskListView.setAdapter(adapter);
            this.maskListView.setOnItemClickListener(new MixerItemClickListener(this, "iconmask"));
        } else if (type.equals("iconupon")) {
            this.uponBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_image));
            ThemePreviewAdapter adapter = new ThemePreviewAdapter(this, this.uponBitmaps.toArray(new Bitmap[this.uponBitmaps.size()]), this.showLabels);
            this.uponListView = findViewById(R.id.listView_iconupon);
            this.uponListView.setAdapter(adapter);
            this.uponListView.setOnItemClickListener(new MixerItemClickListener(this, "iconupon"));
        }
    }

    /**
     * Reads the theme app's assets under ipg/<type> through its resources. If the package cannot
     * be found, the catch prints the error and leaves the lists as they were.
     */
    public final void loadIconsFromPackage(String packageName, String type) {
        try {
            AssetManager assets = getPackageManager().getResourcesForApplication(packageName).getAssets();
            if (type.equals("iconback")) {
                String[] files = assets.list("ipg/iconback");
                // The full listing and its length are passed on, so every listed file is read.
                loadIconFiles(files, files.length, assets, "iconback");
            } else if (type.equals("iconmask")) {
                String[] files = assets.list("ipg/iconmask");
                loadIconFiles(files, files.length, assets, "iconmask");
            } else if (type.equals("iconupon")) {
                String[] files = assets.list("ipg/iconupon");
                loadIconFiles(files, files.length, assets, "iconupon");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the list for the type first, which also drops any no_image placeholder, so a theme's
     * images replace the earlier ones rather than being added to them.
     */
    public final void loadIconFiles(String[] fileNames, int count, AssetManager assetManager, String type) {
        if (type.equals("iconback")) {
            this.backBitmaps.clear();
        } else if (type.equals("iconmask")) {
            this.maskBitmaps.clear();
        } else if (type.equals("iconupon")) {
            this.uponBitmaps.clear();
        }
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = null;
            try {
                // If an asset fails to open, null is still added, so list positions stay aligned
                // with fileNames. A file that is not an image is left out.
                InputStream stream = assetManager.open("ipg/" + type + "/" + fileNames[i]);
                bitmap = BitmapFactory.decodeStream(stream);
                // The stream is closed before the null check, so a file that cannot be decoded
                // does not leave it open.
                stream.close();
                if (bitmap == null) continue;
                // Every image is forced to 192x192 to match the preview canvas; a 512x256 asset is
                // scaled to 192x192, so its aspect ratio is not kept.
                bitmap = Bitmap.createScaledBitmap(bitmap, 192, 192, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The type is checked again here, so an unknown type adds nothing to any list.
            if (type.equals("iconback")) {
                this.backBitmaps.add(bitmap);
            } else if (type.equals("iconmask")) {
                this.maskBitmaps.add(bitmap);
            } else if (type.equals("iconupon")) {
                this.uponBitmaps.add(bitmap);
            }
        }
    }
}
