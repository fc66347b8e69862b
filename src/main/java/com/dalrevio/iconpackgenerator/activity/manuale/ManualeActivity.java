/*
 * Lets the user design an icon-pack background, preview it live, save it as a favourite and build
 * a signed icon-pack APK. The design lives in shared fields: two gradient colours, a direction
 * index, corner radius, border thickness and colour, and an icon transparency percentage.
 * updateImage redraws the 192 px preview from these fields by painting the background and then a
 * test icon. A build runs doAll on a background thread: it prepares folders, extracts the
 * template, writes 100 px iconback.png and iconmask.png from the same fields, then zips, signs and
 * installs. When the launching intent carries extras, the screen edits the favourite at
 * "position", and the build button overwrites that entry instead of building.
 */
package com.dalrevio.iconpackgenerator.activity.manuale;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.NonNull;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.util.DisplayMetrics;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalrevio.iconpackgenerator.Preview;
import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.Utilities;

import app.iconpack.ads.IconPackBuilder;
import app.ui.manuale.listener.ManualeBorderThicknessSeekListener;
import app.ui.manuale.listener.ManualeItemSelectedListener;
import app.ui.manuale.listener.ManualeRoundedBordersSeekListener;
import app.ui.manuale.listener.ManualeTransparencySeekListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ManualeActivity extends AppCompatActivity {
    private Spinner iconback_spinner_gradient;
    private RelativeLayout relativeLayout2;
    /**
     * b is the 192x192 preview bitmap that canvas draws into; bm is set to the same bitmap by
     * updateImage and shown again when a build finishes.
     */
    private Bitmap bm, b;
    private Canvas canvas;
    private ImageView img;
    private Button iconback_firstColorButton, iconback_secondColorButton, iconback_borderColorButton, iconback_borderColorButton_2;
    private SeekBar iconback_radiusBar, iconback_bordersBar, otheroptions_transparencyBar;
    public TextView iconback_textRadius, iconback_textBorder, otheroptions_textTransparency;
    /**
     * ARGB colour ints. iconback_borderColor is left at 0, which is fully transparent, until a
     * favourite is loaded or a border colour is picked.
     */
    private int iconback_firstColor, iconback_secondColor, iconback_borderColor;
    /**
     * Gradient direction index 0 to 2, matching the spinner position. Each drawing and saving
     * method maps it to end points (direction, direction2).
     */
    public int iconback_spinner_direction;
    /**
     * Radius and thickness are in pixels of the 100 px exported image, and the preview scales them
     * by 1.92. The transparency percentage runs from 0 to 100, where 0 means the test icon is
     * fully opaque.
     */
    public float iconback_radius,iconback_borderThickness, otheroptions_transparency_percentage;
    /**
     * Read once in onCreate and used only to load the favourite being edited. Both save paths load
     * the list again before writing.
     */
    private JSONArray favourites;
    private Bitmap test_icon;
    /**
     * Cache of non-system app icons, filled on the first changeTestIcon call;
     * howManyInstalledIcons holds its size.
     */
    private List<Bitmap> installedIcons;
    private int howManyInstalledIcons;
    public IconPackBuilder packBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalization);
        // Created first because both the favourites list and the work folders come from the
        // builder.
        packBuilder = new IconPackBuilder();
        test_icon = BitmapFactory.decodeResource(getResources(),R.drawable.ic_droid);
        FloatingActionButton fabBuild = findViewById(R.id.fabBuild);
        fabBuild.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bundle extras = getIntent().getExtras();
                // Any extras mean the screen was opened to edit a favourite, so the button saves
                // over that entry and closes; otherwise it starts the full build off the UI
                // thread.
                if (extras!=null) {
                    editSave();
                    finish();
                }
                else {
                    new DoAllTask().execute();
                }
            }
        });

        FloatingActionButton fabFavourite = findViewById(R.id.fabFavourite);
        fabFavourite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveFavourite();
            }
        });

        favourites = packBuilder.getFavourites();

        // initializeComponentsBehaviour must run before handleProVersion. Without the pro version,
        // handleProVersion replaces the listeners on the border and transparency bars, and
        // reversing the order would undo that restriction.
        initializeXML();
        initializeComponentsBehaviour();
        handleProVersion();
        relativeLayout2 = findViewById(R.id.relativeLayout2);
        // The current wallpaper becomes the preview background, so the icon is seen against the
        // home screen.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        relativeLayout2.setBackground(wallpaperDrawable);

        img = findViewById(R.id.imgProva);

        Bundle extras = getIntent().getExtras();
        if(extras !=null) {
            // Bundle.getInt returns 0 when the key is absent, so the first favourite is loaded in
            // that case.
            int position = extras.getInt("position");
            JSONObject ob = null;
            try {
                ob = favourites.getJSONObject(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Values are read back with optString and parsed as int. Colours round-trip as signed
            // ints, for example opaque red as -65536.
            iconback_firstColor = Integer.parseInt(ob.optString("iconback_firstcolor"));
            iconback_firstColorButton.setBackgroundColor(Integer.parseInt(ob.optString("iconback_firstcolor")));
            iconback_secondColor = Integer.parseInt(ob.optString("iconback_secondcolor"));
            iconback_secondColorButton.setBackgroundColor(Integer.parseInt(ob.optString("iconback_secondcolor")));
            // Decodes the stored end points back to a spinner index: direction 0 gives 0;
            // direction 100 with direction2 100 gives 1; direction 100 with any other direction2
            // gives 2. Any other pair leaves 0.
            iconback_spinner_direction = 0;
            if(Integer.parseInt(ob.optString("iconback_direction"))==0) {
                iconback_spinner_direction = 0;
            } else if(Integer.parseInt(ob.optString("iconback_direction"))==100&&Integer.parseInt(ob.optString("iconback_direction2"))==100) {
                iconback_spinner_direction = 1;
            } else if(Integer.parseInt(ob.optString("iconback_direction"))==100) {
                iconback_spinner_direction = 2;
            }
            iconback_spinner_gradient.setSelection(iconback_spinner_direction);
            iconback_radius = Integer.parseInt(ob.optString("iconback_roundedborder"));
            iconback_radiusBar.setProgress((int) iconback_radius);
            iconback_borderThickness = Integer.parseInt(ob.optString("iconback_bordersthickness"));
            iconback_bordersBar.setProgress((int) iconback_borderThickness);
            iconback_borderColor = Integer.parseInt(ob.optString("iconback_borderscolor"));
            iconback_borderColorButton.setBackgroundColor(iconback_borderColor);
            // The file stores opacity from 0 to 255, and this inverts it to a percentage with
            // integer division. For example, stored 191 gives (64*100)/255 = 25.
            otheroptions_transparency_percentage = ((255-Integer.parseInt(ob.optString("transparency")))*100)/255;
            otheroptions_transparencyBar.setProgress((int) otheroptions_transparency_percentage);
        } else {
            // Defaults for a new design are a solid red background with no corners, no border and
            // an opaque icon. The bars keep their progress of 0.
            iconback_firstColor = Color.RED;
            iconback_firstColorButton.setBackgroundColor(Color.RED);
            iconback_secondColor = Color.RED;
            iconback_secondColorButton.setBackgroundColor(Color.RED);
            iconback_radius = 0;
            iconback_borderThickness = 0;
            otheroptions_transparency_percentage = 0;
        }
        // The canvas must exist before updateImage, which draws into it; img was already found
        // above.
        b = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(b);
        updateImage();
        packBuilder.createFolders();
    }

    private void initializeXML() {
        iconback_firstColorButton = findViewById(R.id.iconback_button2);
        iconback_secondColorButton = findViewById(R.id.iconback_button4);
        iconback_borderColorButton = findViewById(R.id.iconback_button6);
        iconback_borderColorButton_2 = findViewById(R.id.iconback_button5);
        iconback_spinner_gradient = findViewById(R.id.iconback_spinner_directions);

        iconback_textBorder = findViewById(R.id.iconback_textBorder);
        iconback_textRadius = findViewById(R.id.iconback_textRadius);

        iconback_radiusBar = findViewById(R.id.iconback_seekBar);
        // Labels start at ": 0" to match the bars' initial progress.
        iconback_textRadius.setText(getResources().getString(R.string.rounded_borders) + ": 0");
        iconback_bordersBar = findViewById(R.id.iconback_seekBar2);
        iconback_textBorder.setText(getResources().getString(R.string.border_thickness) + ": 0");
        otheroptions_textTransparency = findViewById(R.id.otheroptions_textTransparency);
        otheroptions_transparencyBar = findViewById(R.id.otheroptions_seekBar2);

        otheroptions_transparencyBar = findViewById(R.id.otheroptions_seekBar2);
        otheroptions_textTransparency.setText(getResources().getString(R.string.transparency) + ": 0");
    }

    private void handleProVersion() {
        if(Utilities.isPro) {
            Utilities.isPro = true;
        } else {
            Utilities.isPro = false;

            // Without the pro version, the second border-colour button only shows the upgrade
            // dialog.
            iconback_borderColorButton_2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    pro_version_required();
                }
            });


            // Any move of the border bar is snapped back to 0, and touching it shows the upgrade
            // dialog, so the thickness cannot be changed from this bar.
            iconback_bordersBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {seekBar.setProgress(0);}
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {pro_version_required();seekBar.setProgress(0);}
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {seekBar.setProgress(0);}
            });

            // Same lock as the border bar. Releasing it also redraws the preview.
            otheroptions_transparencyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {seekBar.setProgress(0);}
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {pro_version_required();seekBar.setProgress(0);}
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {updateImage();}
            });
        }
    }

    private void initializeComponentsBehaviour() {
        // Each listener receives this activity; the fields and updateImage it can reach are
        // public.
        iconback_radiusBar.setOnSeekBarChangeListener(new ManualeRoundedBordersSeekListener(this));

        iconback_bordersBar.setOnSeekBarChangeListener(new ManualeBorderThicknessSeekListener(this));

        iconback_spinner_gradient.setOnItemSelectedListener(new ManualeItemSelectedListener(this));

        otheroptions_transparencyBar.setOnSeekBarChangeListener(new ManualeTransparencySeekListener(this));
    }

    public void updateImage() {
        // CLEAR wipes every pixel to transparent first. Otherwise the semi-transparent icon and
        // rounded corners would blend with the previous frame.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        updateImageBack();
        updateOptions();
        bm=b;
        img.setImageBitmap(bm);
    }

    private void updateImageBack() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        int direction=0,direction2=0;
        if(iconback_spinner_direction==0) {
            direction=0;
            direction2=0;
        } else if(iconback_spinner_direction==1) {
            direction=100;
            direction2=100;
        } else if(iconback_spinner_direction==2) {
            direction=100;
            direction2=0;
        }

        // Scales the 100 px export units to the 192 px preview. For example, radius 10 becomes
        // 19.2 px and thickness 5 becomes 9.6 px.
        float rad=iconback_radius*1.92F;
        float thick = iconback_borderThickness*1.92F;


        // The gradient runs from (0, direction2) to (direction, 192), the end points scaled like
        // the exported 100 px image. Index 0 gives a vertical line from (0,0) to (0,192), index 1
        // a horizontal one along the bottom, and index 2 the diagonal from (0,0) to (192,192).
        // MIRROR repeats the colours beyond the end points.
        Shader shader = new LinearGradient(0,direction2*1.92F,direction*1.92F,192, new int[]{iconback_firstColor,iconback_secondColor}, null, Shader.TileMode.MIRROR);
        paint.setShader(shader);
        if(iconback_radius>0) {
            // The rectangle is inset by half the stroke so that a border centred on its edge stays
            // inside the bitmap. With thick 9.6 it runs from 4.8 to 187.2, and the stroke then
            // covers 0 to 192.
            canvas.drawRoundRect(thick/2, thick/2, 192-thick/2, 192-thick/2, rad, rad, paint);
        } else {
            canvas.drawRect(0, 0, 192, 192, paint);
        }

        Paint paint1 = new Paint();
        paint1.setColor(iconback_borderColor);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setAntiAlias(true);
        paint1.setDither(true);
        paint1.setStrokeWidth(thick);
        // The border is skipped at zero thickness because an Android stroke width of 0 draws a
        // one-pixel hairline rather than nothing.
        if(iconback_borderThickness!=0) {
            if(iconback_radius>0) {
                canvas.drawRoundRect(thick/2, thick/2, 192-thick/2, 192-thick/2, rad, rad, paint1);
            } else {
                canvas.drawRect(0, 0, 192, 192, paint1);
            }
        }
    }

    private void updateOptions() {
        // Converts the percentage to an alpha value. For example, 40% gives 255 - 0.4*255 = 153,
        // and 0% gives 255, which is fully opaque.
        int opacity = (int)( 255.0F - (otheroptions_transparency_percentage/100)*255.0F);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(opacity);

        Bitmap bitmap = test_icon;
        // The test icon fills a 134 px square with a 29 px margin on each side, centred in the 192
        // px preview.
        Rect dstRectForRender = new Rect(29, 29, 163, 163);
        canvas.drawBitmap(bitmap, null, dstRectForRender, paint);
    }

    /**
     * Writes iconback.png and then iconmask.png into the extracted source drawable folder. doAll
     * calls it after extractZip, so these files replace any that came with the template.
     */
    private void getNewImage() {
        getImageBack();
        getOptions();
    }

    private void getOptions() {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);

        // Here the alpha rises with the percentage, the reverse of the preview. For example, 40%
        // gives (int)(255*0.4) = 102, and 0% leaves the texture fully transparent.
        int opacity = (int)(255.0F*(otheroptions_transparency_percentage/100));
        Paint paint = new Paint();
        paint.setAlpha(opacity);

        // The texture is stretched to fill the whole 100x100 mask.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.transparency_texture);
        Rect dstRectForRender = new Rect(0, 0, 100, 100);
        canvas.drawBitmap(bitmap, null, dstRectForRender, paint);

        Bitmap bm = b;

        String fileName = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source/res/drawable/iconmask.png";
        File f = new File(fileName);
        // An existing file is deleted and recreated before writing. Errors at either step are only
        // printed, so a build continues with whatever file is left.
        if(f.exists()){
            f.delete();
        }
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try{
            FileOutputStream out = new FileOutputStream(new File(fileName));
            // PNG is lossless, so the quality value 100 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void getImageBack() {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        int direction=0,direction2=0;
        if(iconback_spinner_direction==0) {
            direction=0;
            direction2=0;
        } else if(iconback_spinner_direction==1) {
            direction=100;
            direction2=100;
        } else if(iconback_spinner_direction==2) {
            direction=100;
            direction2=0;
        }


        // The same gradient as the preview but in unscaled 100 px coordinates, so the end points
        // are the raw direction values.
        Shader shader = new LinearGradient(0,direction2,direction,100, new int[]{iconback_firstColor,iconback_secondColor}, null, Shader.TileMode.MIRROR);
        paint.setShader(shader);
        if(iconback_radius>0) {
            // The radius and thickness fields are used directly as pixels here. For example,
            // radius 10 gives 10 px corners on the 100 px image, matching the 19.2 px seen in the
            // 192 px preview.
            canvas.drawRoundRect(iconback_borderThickness/2, iconback_borderThickness/2, 100-iconback_borderThickness/2, 100-iconback_borderThickness/2, iconback_radius, iconback_radius, paint);
        } else {
            canvas.drawRect(0, 0, 100, 100, paint);
        }



        Paint paint1 = new Paint();
        paint1.setColor(iconback_borderColor);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setAntiAlias(true);
        paint1.setDither(true);
        paint1.setStrokeWidth(iconback_borderThickness);
        // Skipped at zero thickness for the same hairline reason as in the preview.
        if(iconback_borderThickness!=0) {
            if(iconback_radius>0) {
                canvas.drawRoundRect(iconback_borderThickness/2, iconback_borderThickness/2, 100-iconback_borderThickness/2, 100-iconback_borderThickness/2, iconback_radius, iconback_radius, paint1);
            } else {
                canvas.drawRect(0, 0, 100, 100, paint1);
            }
        }

        Bitmap bm = b;

        String fileName = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source/res/drawable/iconback.png";
        File f = new File(fileName);
        if(f.exists()){
            f.delete();
        }
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try{
            FileOutputStream out = new FileOutputStream(new File(fileName));
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the DoAllTask background thread. Each step depends on the one before: the template
     * must be extracted before the custom images are written into it, and the source folder is
     * zipped before it is deleted.
     */
    private void doAll(Context ctx) {
        // 1) Delete everything from source and build folders
        packBuilder.deleteWorkFolders();

        // 2) Create necessary folders
        packBuilder.createFolders();

        // 3) Copy the original zip from the assets folder
        packBuilder.copyRawIconPack(this);

        // 4) Unzip previously copied zip
        String source = Environment.getExternalStorageDirectory() + "/IconPackGenerator/iconpack.zip";
        String destination = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source";
        packBuilder.extractZip(source, destination);

        // 5) Get images user set using personalization features
        getNewImage();

        // 6) Build apk
        source = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source";
        destination = Environment.getExternalStorageDirectory() + "/IconPackGenerator/build/iconpack.apk";
        packBuilder.addToZip(source, destination);

        // 7) Sign apk and open the installer
        packBuilder.signApk();
        // Opens the package installer on the signed APK that signApk leaves in the build folder.
        packBuilder.installApk(this);

        // 8) delete content from Source folder
        packBuilder.deleteSourceFolder();
    }

    /**
     * An inner class, so it reads and writes the activity's fields, such as bm and img, directly.
     */
    class DoAllTask extends AsyncTask<Void,Void,Void>{
        private MaterialDialog dialog;

        public DoAllTask(){}

        @Override
        protected void onPreExecute() {
            // A non-cancelable, indeterminate progress dialog shown on the UI thread before the
            // background work starts.
            dialog = new MaterialDialog.Builder(ManualeActivity.this)
                    .content(R.string.building)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            doAll(ManualeActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doAll returns and shows the last preview bitmap again.
            // Any exception from dismissing the dialog is ignored.
            img.setImageBitmap(bm);
            try {
                dialog.dismiss();
            } catch (Exception ex) {}
            super.onPostExecute(result);
        }
    }

    public void iconback_firstColor(View v) {
        // The picker opens on the current first colour as its starting value.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, iconback_firstColor, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The chosen colour is stored, painted on the button and redrawn in the preview;
                // cancelling changes nothing.
                iconback_firstColor = color;
                iconback_firstColorButton.setBackgroundColor(iconback_firstColor);
                updateImage();
            }
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {}
        });
        dialog.show();
    }

    public void iconback_secondColor(View v) {
        // The picker opens on the current second colour as its starting value.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, iconback_secondColor, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                iconback_secondColor = color;
                iconback_secondColorButton.setBackgroundColor(iconback_secondColor);
                updateImage();
            }
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {}
        });
        dialog.show();
    }

    public void iconback_borderColor(View v) {
        // Unlike the gradient pickers, this one always starts on red and has no alpha slider, so a
        // picked border colour is opaque.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.RED, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                iconback_borderColor = color;
                iconback_borderColorButton.setBackgroundColor(iconback_borderColor);
                updateImage();
            }
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {}
        });
        dialog.show();
    }


    private void pro_version_required() {
        // Explains that the feature needs the full version. The negative button opens the Preview
        // activity, and "Ok" just closes the dialog.
        new MaterialDialog.Builder(ManualeActivity.this)
                .content(R.string.full_version_explanation_dialog)
                .cancelable(true)
                .negativeText(R.string.preview_full)
                .positiveText("Ok")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        startActivity(new Intent(ManualeActivity.this, Preview.class));
                    }
                })
                .show();
    }

    private void saveFavourite() {
        new MaterialDialog.Builder(this)
                .content(R.string.favourites_description)
                .positiveText("Ok")
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // The favourite is written only after the user confirms; Cancel just
                        // closes the dialog.
                        completeSave();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void editSave() {

        // The list is loaded again from the builder so that the rewrite starts from the current
        // file contents.
        JSONArray favourites = packBuilder.getFavourites();
        File localPath = new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/favourites/favourites.txt");

        int direction=0;
        int direction2=0;
        if(iconback_spinner_direction==0) {
            direction=0;
            direction2=0;
        } else if(iconback_spinner_direction==1) {
            direction=100;
            direction2=100;
        } else if(iconback_spinner_direction==2) {
            direction=100;
            direction2=0;
        }

        // Stores opacity rather than the percentage. For example, 25% gives (int)191.25 = 191,
        // which onCreate turns back into 25%.
        int opacity = (int)( 255.0F - 255.0F*(otheroptions_transparency_percentage/100));

        JSONObject ob = new JSONObject();
        try {
            // The id becomes the current Unix time in seconds, so an edited entry gets a new id.
            Long tsLong = System.currentTimeMillis()/1000;
            String ts = tsLong.toString();

            ob.put("id",ts);
            ob.put("iconback_firstcolor",iconback_firstColor);
            ob.put("iconback_secondcolor",iconback_secondColor);
            ob.put("iconback_direction",direction);
            ob.put("iconback_direction2",direction2);
            ob.put("iconback_roundedborder",iconback_radius);
            ob.put("iconback_borderscolor",iconback_borderColor);
            ob.put("iconback_bordersthickness",iconback_borderThickness);
            ob.put("transparency",opacity);

            JSONArray newAr = new JSONArray();
            Bundle extras = getIntent().getExtras();
            int position=0;
            if (extras != null) {
                position = extras.getInt("position");
            }
            // Copies the list in order and swaps in the new object only at position, so its length
            // and order stay the same. If position is outside the list, the file is rewritten
            // unchanged.
            for(int i=0;i<favourites.length();i++) {
                if(i!=position) {
                    newAr.put(favourites.getJSONObject(i));
                } else {
                    newAr.put(ob);
                }
            }
			
            JSONObject main = new JSONObject();
            // The whole file is a single object with the array under "Favourites", and it is
            // replaced on every save.
            main.put("Favourites",newAr);
            FileUtils.writeStringToFile(localPath, main.toString());
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        // The confirmation toast is shown after the try block, whether or not the write succeeded.
        Toast.makeText(this, R.string.edit_confirm, Toast.LENGTH_SHORT).show();
    }

    private void completeSave() {

        JSONArray favourites = packBuilder.getFavourites();
        File localPath = new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/favourites/favourites.txt");

        int direction=0;
        int direction2=0;
        if(iconback_spinner_direction==0) {
            direction=0;
            direction2=0;
        } else if(iconback_spinner_direction==1) {
            direction=100;
            direction2=100;
        } else if(iconback_spinner_direction==2) {
            direction=100;
            direction2=0;
        }

        int opacity = (int)( 255.0F - (otheroptions_transparency_percentage/100)*255.0F);

        JSONObject ob = new JSONObject();
        try {
            Long tsLong = System.currentTimeMillis()/1000;
            String ts = tsLong.toString();

            ob.put("id",ts);
            ob.put("iconback_firstcolor",iconback_firstColor);
            ob.put("iconback_secondcolor",iconback_secondColor);
            ob.put("iconback_direction",direction);
            ob.put("iconback_direction2",direction2);
            ob.put("iconback_roundedborder",iconback_radius);
            ob.put("iconback_borderscolor",iconback_borderColor);
            ob.put("iconback_bordersthickness",iconback_borderThickness);
            ob.put("transparency",opacity);
            // Unlike editSave, this appends the design as a new entry at the end of the list.
            favourites.put(ob);

            JSONObject main = new JSONObject();
            main.put("Favourites",favourites);
            FileUtils.writeStringToFile(localPath, main.toString());
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        Toast.makeText(this, R.string.add_confirm, Toast.LENGTH_SHORT).show();
    }

    public void changeTestIcon(View v) {
        // Installed apps are scanned only on the first call; later calls reuse the cached bitmaps.
        if(installedIcons==null) {
            List<ApplicationInfo> apps = getPackageManager().getInstalledApplications(0);
            installedIcons = new ArrayList<Bitmap>();
            for(int i=0;i<apps.size();i++) {
                ApplicationInfo p = apps.get(i);
                // Apps with the FLAG_SYSTEM bit are skipped. An app whose package context cannot
                // be created is logged and skipped, because its icon stays null.
                if(isSystemPackage(p)==false) {
                    Drawable icon = null;
                    Context otherAppCtxt = null;
                    try {
                        otherAppCtxt = createPackageContext(p.packageName, Context.CONTEXT_IGNORE_SECURITY);
                        try {
                            // Asks for the xxxhdpi icon for a sharp source bitmap. If
                            // that fails, it falls back to the default density, then to no icon.
                            icon = ResourcesCompat.getDrawableForDensity(otherAppCtxt.getResources(), p.icon, DisplayMetrics.DENSITY_XXXHIGH, null);
                        } catch(Exception ex) {
                            try {
                                icon = ResourcesCompat.getDrawable(otherAppCtxt.getResources(), p.icon, null);
                            } catch(Exception ex1) {
                                icon = null;
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if(icon!=null) {
                        installedIcons.add(drawableToBitmap(icon));
                    }
                }
            }
            howManyInstalledIcons = installedIcons.size();
        }
        Random r = new Random();
        // Picks a random cached icon as the new test icon and redraws the preview with it.
        int casual=r.nextInt(howManyInstalledIcons);
        test_icon = (Bitmap) installedIcons.get(casual);
        updateImage();
    }

    private boolean isSystemPackage(ApplicationInfo appInfo) {
        // True when the FLAG_SYSTEM bit is set in the app's flags.
        return ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    public void resetTestIcon(View v) {
        // Restores the built-in droid icon that onCreate loads.
        test_icon = BitmapFactory.decodeResource(getResources(),R.drawable.ic_droid);
        updateImage();
    }

    private Bitmap drawableToBitmap (Drawable drawable) {
        Bitmap bitmap = null;
        // A BitmapDrawable that already holds a bitmap is returned as it is, without redrawing.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if(bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        // Drawables with no intrinsic size, such as a plain ColorDrawable that reports -1, are
        // rendered into a 1x1 bitmap; all others are drawn at their intrinsic size.
        if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
