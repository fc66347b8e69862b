/*
 * Lets the user build an icon pack theme from three image layers (a background, a mask and an
 * overlay) taken from other installed packages that mark themselves as themes. It then builds an
 * installable package from those choices. Theme packages are found through their meta-data, and
 * their ipg asset folders fill three bitmap lists, each shown in its own ListView and reloaded
 * through its own spinner. Clicking a list row stores that bitmap in lastback, lastmask or
 * lastupon and redraws a layered preview over a sample icon. Building runs on an AsyncTask that
 * unpacks a template archive, overwrites its three drawables with the current choices, repacks,
 * signs and opens it.
 */
package com.dalrevio.iconpackgenerator;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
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
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dalrevio.iconpackgenerator.adapters.ThemeViewAdapter;
import com.dalrevio.iconpackgenerator.utilities.SharedCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ThemeComposer extends AppCompatActivity {

    ImageView preview;

    SharedCode sharedCode;
    /**
     * Bitmaps from the selected theme's ipg/iconback assets, each scaled to 192 by 192, followed
     * by one trailing no-image row that createLists appends. iconmasks and iconupons keep the same
     * layout for their own folders.
     */
    private ArrayList<Bitmap> iconbacks;
    private ArrayList<Bitmap> iconmasks;
    private ArrayList<Bitmap> iconupons;
    /**
     * Current choice for each layer. The preview stacks these, and doAll writes them out as the
     * pack's PNG drawables. Picking the trailing no-image row stores a transparent bitmap instead.
     */
    private Bitmap lastback, lastmask, lastupon;
    private boolean firstTime;
    private boolean line_numbers;
    /**
     * Bitmaps of non-system app icons, filled on the first changeTestIcon call and reused on later
     * calls. howManyInstalledIcons holds their count.
     */
    private List<Bitmap> installedIcons;
    private int howManyInstalledIcons;

    private ListView l1;
    private ListView l2;
    private ListView l3;

    /**
     * Sample icon that the mask cuts in the preview. It is only shown and is never written into
     * the built pack.
     */
    private Bitmap test_icon;
    /**
     * Parallel lists: index i of themesnames is the label of the package at index i of
     * themespackages. Because the spinners show themesnames, a spinner position picks the package
     * directly.
     */
    private ArrayList<String> themespackages;
    private ArrayList<String> themesnames;

    private Spinner spinner_iconback;
    private Spinner spinner_iconmask;
    private Spinner spinner_iconupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themecomposer);
        preview = findViewById(R.id.imgProva);
        sharedCode = new SharedCode();
        iconbacks = new ArrayList<>();
        iconmasks = new ArrayList<>();
        iconupons = new ArrayList<>();

        firstTime = true;

        line_numbers = false;

        themespackages = new ArrayList<>();
        themesnames = new ArrayList<>();

        spinner_iconback = findViewById(R.id.spinner_iconback);
        spinner_iconmask = findViewById(R.id.spinner_iconmask);
        spinner_iconupon = findViewById(R.id.spinner_iconupon);

        test_icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_droid);

        // Order matters here. setListViews fills the theme lists that setSpinners hands to its
        // adapter, and createLists runs after the assets are loaded so that its no-image row lands
        // after the theme images.
        setListViews();
        setSpinners();

        createLists("iconback");
        createLists("iconmask");
        createLists("iconupon");

        // createLists has just run, so each list holds at least its no-image row, and index 0 is
        // the first theme image when a theme was found.
        if(iconbacks.size()!=0)
            lastback = iconbacks.get(0);
        else
            lastback = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_image);
        if(iconmasks.size()!=0)
            lastmask = iconmasks.get(0);
        else
            lastmask = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_image);
        if(iconupons.size()!=0)
            lastupon = iconupons.get(0);
        else
            lastupon = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_image);

        updateImage();

        Button buildPackBTN = findViewById(R.id.buildPack);


        // Without the pro flag the build button is blanked and disabled, so the build cannot be
        // started from it.
        if(Utilities.isPro) {
            Utilities.isPro = true;
        }
        else {
            Utilities.isPro = false;
            buildPackBTN.setText("");
            buildPackBTN.setEnabled(false);
        }
    }

    /**
     * Asks every installed application for its meta-data and keeps those whose
     * IconPackGenerator_Theme entry reads true. Package names go into themespackages and labels
     * into themesnames in the same order. A package that cannot be looked up raises
     * NameNotFoundException and is skipped.
     */
    private void setListViews() {
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        ApplicationInfo ai = null;
        for (ApplicationInfo packageInfo : packages) {
            try {
                ai = getPackageManager().getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                continue;
            }
            if(ai.metaData != null && ai.metaData.get("IconPackGenerator_Theme") != null) {
                if (ai.metaData.get("IconPackGenerator_Theme").toString().equals("true")) {
                    themespackages.add(packageInfo.packageName);
                    themesnames.add(getThemeName(packageInfo.packageName));
                }
            }
        }

        // The first theme found seeds all three lists. With no theme, the lists stay empty until
        // createLists adds the no-image row.
        if (!themespackages.isEmpty()) {
            visualizeTheme(themespackages.get(0), "iconback");
            visualizeTheme(themespackages.get(0), "iconmask");
            visualizeTheme(themespackages.get(0), "iconupon");
        }
    }

    /**
     * Appends the no-image bitmap to the list named by type, then rebinds that list's ListView
     * with a new adapter built from an array copy of the list. Each call adds one row. The spinner
     * listeners call it right after visualizeTheme, whose addBitmap clears and refills the list
     * first. An unknown type does nothing.
     */
    private void createLists(String type) {
        if (type.equals("iconback")) {
            iconbacks.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_image));
            ThemeViewAdapter adapter1;
            adapter1 = new ThemeViewAdapter(this, iconbacks.toArray(new Bitmap[iconbacks.size()]), line_numbers);
            l1 = findViewById(R.id.listView_iconback);
            setAdapter(l1, adapter1, "iconback");
        }
        else if (type.equals("iconmask")) {
            iconmasks.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_image));
            ThemeViewAdapter adapter2;
            adapter2 = new ThemeViewAdapter(this, iconmasks.toArray(new Bitmap[iconmasks.size()]), line_numbers);
            l2 = findViewById(R.id.listView_iconmask);
            setAdapter(l2, adapter2, "iconmask");
        }
        else if (type.equals("iconupon")) {
            iconupons.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_image));
            ThemeViewAdapter adapter3;
            adapter3 = new ThemeViewAdapter(this, iconupons.toArray(new Bitmap[iconupons.size()]), line_numbers);
            l3 = findViewById(R.id.listView_iconupon);
            setAdapter(l3, adapter3, "iconupon");
        }
    }

    /**
     * One adapter over themesnames backs all three spinners, so each layer can come from a
     * different theme. A selection reloads only that layer's list from the chosen package and
     * rebuilds its ListView. The current lastback, lastmask and lastupon stay as they were until a
     * row is clicked.
     */
    private void setSpinners() {
        ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, themesnames);
        spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_iconback.setAdapter(spinnerArrayAdapter1);
        spinner_iconmask.setAdapter(spinnerArrayAdapter1);
        spinner_iconupon.setAdapter(spinnerArrayAdapter1);
        spinner_iconback.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes themespackages directly because it parallels themesnames, the
                // spinner's data.
                visualizeTheme(themespackages.get(position), "iconback");
                createLists("iconback");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        spinner_iconmask.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                visualizeTheme(themespackages.get(position), "iconmask");
                createLists("iconmask");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        spinner_iconupon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                visualizeTheme(themespackages.get(position), "iconupon");
                createLists("iconupon");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // Each spinner starts on the first theme, matching what setListViews loaded.
        spinner_iconback.setSelection(0);
        spinner_iconmask.setSelection(0);
        spinner_iconupon.setSelection(0);
    }

    /**
     * Opens the other package's resources through PackageManager, lists its assets under ipg/ plus
     * type, and hands the file names to addBitmap. Any failure, such as a missing package or asset
     * folder, is printed and leaves the list as it was.
     */
    private void visualizeTheme( String packageName, String type) {
        try
        {
            PackageManager pm = this.getPackageManager();
            Resources res = pm.getResourcesForApplication(packageName);
            AssetManager assets = res.getAssets();
            if(type.equals("iconback")) {
                String[] iconbacks = assets.list("ipg/"+"iconback");
                addBitmap(iconbacks, iconbacks.length, assets, R.id.listView_iconback, "iconback");
            }
            else if(type.equals("iconmask")) {
                String[] iconmasks = assets.list("ipg/"+"iconmask");
                addBitmap(iconmasks, iconmasks.length, assets, R.id.listView_iconmask, "iconmask");
            }
            else if(type.equals("iconupon")) {
                String[] iconupons = assets.list("ipg/"+"iconupon");
                addBitmap(iconupons, iconupons.length, assets, R.id.listView_iconupon, "iconupon");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Clears the list for type, then decodes each listed asset in order. Files that BitmapFactory
     * cannot decode are dropped. Every decoded image is scaled to 192 by 192 with filtering, so
     * all rows and preview layers share one size. lenght must not exceed files.length.
     */
    private void addBitmap(String[] files, int lenght, AssetManager assets, int res, String type) {
        Bitmap bitmap;
        if(type.equals("iconback")) {
            iconbacks.clear();
        }
        else if(type.equals("iconmask")) {
            this.iconmasks.clear();
        }
        else if(type.equals("iconupon")) {
            iconupons.clear();
        }
        for (int i = 0; i < lenght; i++) {
            bitmap = null;
            try {
                // Asset paths are relative to the theme package's assets root, for example
                // ipg/iconmask/ plus the listed file name.
                InputStream istr = assets.open("ipg/"+type+"/"+files[i]);
                bitmap = BitmapFactory.decodeStream(istr);
                istr.close();
                // A file that is not an image is left out.
                if (bitmap == null) continue;
                bitmap = Bitmap.createScaledBitmap(bitmap, 192, 192, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(type.equals("iconback")) {
                iconbacks.add(bitmap);
            }
            else if(type.equals("iconmask")) {
                iconmasks.add(bitmap);
            }
            else if(type.equals("iconupon")){
                iconupons.add(bitmap);
            }
        }
    }

    /**
     * Binds adapter to listView and remembers which layer the list serves. The click handler reads
     * the live list field at click time, not the adapter's array copy.
     */
    private void setAdapter(ListView listView, ArrayAdapter<Bitmap> adapter, final String tipo) {
        listView.setAdapter(adapter);
        final String type = tipo;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last entry of each list is the "no image" choice
                if(type.equals("iconback")) {
                    // Example: a theme with three iconback images gives a list of four. Positions
                    // 0 to 2 pick those images, and position 3, the no-image row, picks a
                    // transparent bitmap.
                    if (position == iconbacks.size()-1) {
                        lastback = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_image);
                    } else {
                        lastback = iconbacks.get(position);
                    }
                }
                else if(type.equals("iconmask")) {
                    if (position == iconmasks.size()-1) {
                        lastmask = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_image);
                    } else {
                        lastmask = iconmasks.get(position);
                    }
                }
                else if(type.equals("iconupon")) {
                    if (position == iconupons.size()-1) {
                        lastupon = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_image);
                    } else {
                        lastupon = iconupons.get(position);
                    }
                }
                updateImage();
            }
        });
    }

    /**
     * Builds the preview as a LayerDrawable, which draws its array in order: background at the
     * bottom, masked sample icon in the middle, overlay on top. One slot is counted for each
     * non-null list, and count passes the same checks again, so each layer fills its own slot.
     */
    private void updateImage() {
        int asd=0;
        if(iconbacks!=null) asd++;
        if(iconmasks!=null) asd++;
        if(iconupons!=null) asd++;
        Drawable[] layers = new Drawable[asd];

        int count = 0;

        if(iconbacks!=null) {
            layers[count] = new BitmapDrawable(getResources(), lastback);
            count++;
        }
        if(iconmasks!=null) {
            // Draws the test icon and cuts it with the selected mask
            Bitmap original = test_icon;
            Bitmap mask = lastmask;
            Bitmap result = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_OUT keeps the icon only where the mask is transparent. Each icon pixel's alpha
            // is multiplied by one minus the mask's alpha, so an opaque mask area erases the icon
            // and a half-transparent one halves it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // The icon goes into the 134 by 134 square from 29 to 163, leaving a 29 pixel margin
            // on every side of the 192 canvas. The mask covers the whole canvas.
            Rect dstRectForRender = new Rect(29,29,163,163);
            Rect dstRectForRenderMask = new Rect(0,0,192,192);
            tempCanvas.drawBitmap(original, null, dstRectForRender, null);
            tempCanvas.drawBitmap(mask, null, dstRectForRenderMask, paint);
            paint.setXfermode(null);
            Canvas canvas = new Canvas();
            canvas.drawBitmap(result, null, dstRectForRender, new Paint() );
            layers[count] = new BitmapDrawable(getResources(), result);
            count++;
        }
        if(iconupons!=null) {
            layers[count] = new BitmapDrawable(getResources(), lastupon);
            count++;
        }


        LayerDrawable layerDrawable;

        layerDrawable = new LayerDrawable(layers);

        preview.setImageDrawable(layerDrawable);
    }

    /**
     * Click handler that starts the build off the main thread.
     */
    public void buildPack(View v) {
        new DoAllTask().execute();
    }

    /**
     * Shows a modal progress dialog, runs doAll in the background and dismisses the dialog
     * afterwards. Errors from dismiss are swallowed.
     */
    class DoAllTask extends AsyncTask<Void, Void, Void> {
        private MaterialDialog dialog;

        public DoAllTask () {
        }

        @Override
        protected void onPreExecute () {
            // cancelable(false) keeps the dialog open for the whole build, and progress(true, 0)
            // makes it indeterminate.
            dialog = new MaterialDialog.Builder(ThemeComposer.this)
                    .content(R.string.building)
                    .theme(Theme.LIGHT)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
        }

        @Override
        protected Void doInBackground (Void... params){
            doAll(ThemeComposer.this);
            return null;
        }

        @Override
        protected void onPostExecute (Void result){
            super.onPostExecute(result);
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Build steps run in a fixed order: reset and recreate the working folders, copy the template
     * archive, unzip it into source, replace the three drawables, zip source into
     * build/iconpack.apk, sign, launch the installer and delete source. All paths sit under
     * IconPackGenerator on external storage.
     */
    private void doAll(Context ctx) {
        sharedCode.cleanFolders();
        sharedCode.createFolders();
        sharedCode.copyZipFromAssets(this);
        String source, destination;
        source = Environment.getExternalStorageDirectory() + "/IconPackGenerator/iconpack.zip";
        destination = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source";
        sharedCode.unzip(source, destination);
        String fileName1, fileName2, fileName3;
        fileName1 = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source/res/drawable/iconback.png";
        fileName2 = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source/res/drawable/iconmask.png";
        fileName3 = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source/res/drawable/iconupon.png";
        File f1 = new File(fileName1);
        File f2 = new File(fileName2);
        File f3 = new File(fileName3);
        // The template's own drawables are deleted and recreated empty before being rewritten.
        // Creation errors are only printed.
        if(f1.exists()) {
            f1.delete();
        }
        if(f2.exists()) {
            f2.delete();
        }
        if(f3.exists()) {
            f3.delete();
        }
        try {
            f1.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            f2.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            f3.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // All three files are opened and closed even when nothing is written to one of them.
            // PNG is lossless, so compress ignores the quality value 100.
            FileOutputStream out1 = new FileOutputStream(new File(fileName1));
            FileOutputStream out2 = new FileOutputStream(new File(fileName2));
            FileOutputStream out3 = new FileOutputStream(new File(fileName3));

            // The chosen bitmaps are written as they are, so a theme image keeps the 192 by 192
            // size that addBitmap gave it.
            if(iconbacks!=null)
                lastback.compress(Bitmap.CompressFormat.PNG, 100, out1);
            if(iconmasks!=null)
                lastmask.compress(Bitmap.CompressFormat.PNG, 100, out2);
            if(iconupons!=null)
                lastupon.compress(Bitmap.CompressFormat.PNG, 100, out3);
            out1.close();
            out2.close();
            out3.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A drawable that cannot be written stops the build.
            return;
        }
        source = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source";
        destination = Environment.getExternalStorageDirectory() + "/IconPackGenerator/build/iconpack.apk";
        sharedCode.zip(source, destination);
        sharedCode.signAPK();
        // ACTION_VIEW with the package archive MIME type hands the signed file to the system
        // installer, and FLAG_ACTIVITY_NEW_TASK starts it in its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/build/iconpack_signed.apk")), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // startActivity returns without waiting for the installer, so the source folder is removed
        // while the installer runs.
        sharedCode.deleteSourceFolder();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tutorial, menu);
        return true;
    }

    /**
     * Handles the two menu items and passes any other to the superclass. Returning true marks the
     * event as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        switch (item.getItemId()) {
            case R.id.menu_line_numbers:
                hideShowLineNumbers();
                break;
            case R.id.action_tutorial:
                tutorialDialog();
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    /**
     * Flips line_numbers and rebinds all three lists with new adapters so the flag takes effect.
     * List contents stay the same, so no extra no-image row is added.
     */
    private void hideShowLineNumbers() {
        line_numbers = !line_numbers;
        ThemeViewAdapter adapter1;
        adapter1 = new ThemeViewAdapter(this, iconbacks.toArray(new Bitmap[iconbacks.size()]), line_numbers);
        l1 = findViewById(R.id.listView_iconback);
        setAdapter(l1, adapter1, "iconback");

        ThemeViewAdapter adapter2;
        adapter2 = new ThemeViewAdapter(this, iconmasks.toArray(new Bitmap[iconmasks.size()]), line_numbers);
        l2 = findViewById(R.id.listView_iconmask);
        setAdapter(l2, adapter2, "iconmask");

        ThemeViewAdapter adapter3;
        adapter3 = new ThemeViewAdapter(this, iconupons.toArray(new Bitmap[iconupons.size()]), line_numbers);
        l3 = findViewById(R.id.listView_iconupon);
        setAdapter(l3, adapter3, "iconupon");


        setAdapter(l1, adapter1, "iconback");
        setAdapter(l2, adapter2, "iconmask");
        setAdapter(l3, adapter3, "iconupon");
    }

    /**
     * Shows the help text in a dialog that the Ok button or a cancel closes.
     */
    private void tutorialDialog() {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .content(R.string.tutorial_themecomposer)
                .positiveText("Ok")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .cancelable(true)
                .show();
    }

    /**
     * Returns the application label, or (unknown) when the package cannot be found.
     */
    private String getThemeName(String packagename) {
        PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packagename, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
        return applicationName;
    }

    /**
     * On first use, collects the icons of all non-system apps. It asks for the 640 dpi variant and
     * falls back to the default density when that lookup throws. Packages whose context cannot be
     * created are skipped, as are icons that stay null. Later calls reuse the cached list. Every
     * call then picks one icon at random as the sample and redraws the preview.
     */
    public void changeTestIcon(View v) {
        if(installedIcons == null) {
            List<ApplicationInfo> apps = getPackageManager().getInstalledApplications(0);
            installedIcons = new ArrayList<>();
            for(int i=0; i<apps.size(); i++) {
                ApplicationInfo p = apps.get(i);
                if(!isSystemPackage(p)) {
                    Drawable icon = null;
                    try {
                        // CONTEXT_IGNORE_SECURITY lets the other package's context be created so
                        // its resources can be read from this process.
                        Context otherAppCtxt = createPackageContext(p.packageName, Context.CONTEXT_IGNORE_SECURITY);
                        try {
                            icon = ResourcesCompat.getDrawableForDensity(otherAppCtxt.getResources(), p.icon, 640, null);
                        } catch (Exception e) {
                            try {
                                icon = ResourcesCompat.getDrawable(otherAppCtxt.getResources(),p.icon, null);
                            } catch (Exception e1) {
                                icon = null;
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if(icon!=null)
                        installedIcons.add(drawableToBitmap(icon));
                }
            }
            this.howManyInstalledIcons = installedIcons.size();
        }

        Random r = new Random();
        // nextInt returns a value from 0 up to but not including the count, so every cached icon
        // can be drawn.
        int casual = r.nextInt(this.howManyInstalledIcons);
        test_icon = installedIcons.get(casual);
        updateImage();
    }

    /**
     * True when FLAG_SYSTEM is set, which also holds for updated system apps because they keep
     * that flag.
     */
    private boolean isSystemPackage(ApplicationInfo appInfo){
        if((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0){
            return true;
        } else{
            return false;
        }
    }

    /**
     * Restores the bundled sample icon and redraws the preview.
     */
    public void resetTestIcon(View v) {
        test_icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_droid);
        updateImage();
    }

    /**
     * Returns a BitmapDrawable's own bitmap directly, so the caller shares it rather than getting
     * a copy. Other drawables are rendered at their intrinsic size. A drawable that reports no
     * size, such as a plain color returning -1, is drawn into a 1 by 1 bitmap.
     */
    private Bitmap drawableToBitmap (Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if(bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the canvas, or the drawable would render at its previous bounds,
        // possibly empty.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
