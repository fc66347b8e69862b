/*
 * Shows a live preview of a generated icon: a 192 by 192 bitmap holding a gradient background,
 * with optional rounded corners and a border, and a test icon drawn on top with adjustable
 * transparency. Seek bars, a direction spinner and colour picker dialogs write settings into
 * fields, and each finished change calls updateImage, which clears the shared canvas and redraws
 * the background and then the icon. The test icon is either a bundled drawable or a random icon
 * taken from an installed non-system app, loaded into a list on first use. At start-up the
 * activity also puts the device wallpaper behind the preview and creates a folder tree on external
 * storage.
 */
package com.dalrevio.iconpackgenerator;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Preview extends AppCompatActivity {

	private ImageView img;

	// Declaring Bitmaps
	private Bitmap bm;
	/**
	 * Icon drawn over the background; changeTestIcon and resetTestIcon replace it, and it must be
	 * set before the first updateImage call.
	 */
	private Bitmap test_icon;

	// Button
	private Button iconback_firstColorButton;
	private Button iconback_secondColorButton;
	private Button iconback_borderColorButton;
	private Button iconback_borderColorButton_2;

	// Spinners
	private Spinner iconback_spinner_gradient;

	// Text Fields
	private TextView iconback_textBorder;
	private TextView iconback_textRadius;
	private TextView otheroptions_textTransparency;

	// Seekbars
	private SeekBar iconback_radiusBar;
	private SeekBar iconback_bordersBar;
	private SeekBar otheroptions_transparencyBar;

	private Bitmap bm_imageBack;
	private Bitmap bm_imageUpon;
	private Bitmap bm_options;

	/**
	 * Canvas bound to renderedBitmap; every redraw goes through it, so both are created once in
	 * onCreate and reused for each change.
	 */
	private Canvas canvas;
	private Bitmap renderedBitmap;

	/**
	 * Colours are packed ARGB ints as returned by the picker dialogs; the border colour is not
	 * assigned in onCreate, so it keeps the int default 0 until the border picker returns one.
	 */
	private int iconback_firstColor;
	private int iconback_secondColor;
	private int iconback_borderColor;
	/**
	 * Radius, border and transparency hold raw seek bar progress values, not pixels;
	 * updateImageBack and updateOptions scale them when drawing.
	 */
	private float iconback_borderThickness;
	private float iconback_radius;
	private int iconback_spinner_direction;
	private float otheroptions_transparency_percentage;

	/**
	 * Bitmaps of installed app icons, null until the first changeTestIcon call fills it and then
	 * kept for later calls; howManyInstalledIcons holds its size.
	 */
	private List<Bitmap> installedIcons;
	private int howManyInstalledIcons; // Int for installed icons
	private RelativeLayout relativeLayout2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_preview);

		// Views must be looked up first, because the next call attaches listeners to them.
		initializeXML();
		initializeComponentsBehaviour();

		test_icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_droid);

		relativeLayout2 = findViewById(R.id.relativeLayout2);
		// The wallpaper becomes the preview's backdrop, so transparent parts of the rendered icon
		// show the wallpaper through them.
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
		Drawable wallpaperDrawable = wallpaperManager.getDrawable();
		relativeLayout2.setBackground(wallpaperDrawable);

		img = findViewById(R.id.imgProva);

		iconback_firstColor = 0xFFFF0000; // Red by default
		iconback_firstColorButton.setBackgroundColor(0xFFFF0000);
		iconback_secondColor = 0xFFFF0000; // Red by default
		iconback_secondColorButton.setBackgroundColor(0xFFFF0000);

		iconback_radius = 0;
		iconback_borderThickness = 0;
		otheroptions_transparency_percentage = 0;

		// The canvas must exist before updateImage, which draws into it; 192 px is the size all
		// drawing coordinates below assume.
		renderedBitmap = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(renderedBitmap);

		updateImage();

		createFolders();
	}

	private void initializeXML(){

		iconback_firstColorButton			= findViewById(R.id.iconback_button2);
		iconback_secondColorButton			= findViewById(R.id.iconback_button4);
		iconback_borderColorButton			= findViewById(R.id.iconback_button6);
		iconback_borderColorButton_2		= findViewById(R.id.iconback_button5);

		// Spinners
		iconback_spinner_gradient			= findViewById(R.id.iconback_spinner_directions);

		// Text fields
		iconback_textBorder				= findViewById(R.id.iconback_textBorder);
		iconback_textRadius				= findViewById(R.id.iconback_textRadius);
		otheroptions_textTransparency      = findViewById(R.id.otheroptions_textTransparency);

		// Seekbar
		iconback_radiusBar				= findViewById(R.id.iconback_seekBar);
		iconback_textRadius.setText(getResources().getString(R.string.rounded_borders) + ": 0");

		iconback_bordersBar				= findViewById(R.id.iconback_seekBar2);
		iconback_textBorder.setText(getResources().getString(R.string.border_thickness) + ": 0");

		otheroptions_transparencyBar		= findViewById(R.id.otheroptions_seekBar2);
		otheroptions_transparencyBar		= findViewById(R.id.otheroptions_seekBar2);
		otheroptions_textTransparency.setText(getResources().getString(R.string.transparency) + ": 0");

	}

	private void initializeComponentsBehaviour(){

		// Each seek bar updates its label and field on every move but redraws only when the user
		// lifts the finger, so dragging does not re-render at each step; a progress change made in
		// code updates the field without a redraw.
		iconback_radiusBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
				iconback_textRadius.setText(getResources().getString(R.string.rounded_borders) + ": " + progress);
				iconback_radius = progress;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar){

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar){
				updateImage();
			}
		});

		iconback_bordersBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
				iconback_textBorder.setText(getResources().getString(R.string.border_thickness) + ": " + progress);
				iconback_borderThickness = progress;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar){

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar){
				updateImage();
			}
		});

		iconback_spinner_gradient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id){
				// The position indexes directions 0 to 2 handled in updateImageBack; any other
				// position leaves the gradient end points at 0, the same as direction 0.
				iconback_spinner_direction = position;
				updateImage();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView){

			}
		});

		otheroptions_transparencyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
				otheroptions_textTransparency.setText(getResources().getString(R.string.transparency) + ": " + progress);
				otheroptions_transparency_percentage = progress;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar){

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar){
				updateImage();
			}
		});
	}

	private void updateImage(){

		// CLEAR resets every pixel to transparent; without it, rounded corners and a transparent
		// icon would blend over the previous render.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);

		// Order matters: the background is painted first so the icon lands on top of it.
		updateImageBack();
		updateOptions();

		// bm and renderedBitmap refer to the same bitmap, which is passed to the ImageView again
		// after each redraw.
		bm = renderedBitmap;
		img.setImageBitmap(bm);
	}

	private void updateImageBack(){

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);

		int end_X = 0;
		int end_Y = 0;

		// Gradient direction chosen in the spinner
		if (iconback_spinner_direction == 0){
			end_X = 0;
			end_Y = 0;
		}
		else if (iconback_spinner_direction == 1){
			end_X = 100;
			end_Y = 100;
		}
		else if (iconback_spinner_direction == 2){
			end_X = 100;
			end_Y = 0;
		}

		// Progress values are scaled by 1.92 to the 192 px preview, as from a 100 px image: a
		// radius of 50 gives 96 px corners, and a border of 10 gives a 19.2 px stroke.
		float rad = iconback_radius * 1.92f;
		float thick = iconback_borderThickness * 1.92f;


		// The gradient runs from (0, end_Y) to (end_X, 192), the end points scaled like the exported
		// 100 px image. Direction 0 gives (0,0) to (0,192), a vertical gradient; 1 a horizontal one
		// along the bottom; 2 the diagonal (0,0) to (192,192). MIRROR repeats the colours back and
		// forth beyond the line's end.
		Shader shader = new LinearGradient(0, end_Y * 1.92f, end_X * 1.92f, 192, new int[] { iconback_firstColor, iconback_secondColor }, null, Shader.TileMode.MIRROR);
		paint.setShader(shader);

		// The rounded shape is inset by half the stroke width, so a border stroked along the same
		// outline, which is centred on it, stays inside the bitmap; the square case uses the
		// bitmap edges directly.
		if (iconback_radius > 0){
			canvas.drawRoundRect(thick / 2, thick / 2, 192 - thick / 2, 192 - thick / 2, rad, rad, paint);
		}
		else{
			canvas.drawRect(0, 0, 192, 192, paint);
		}

		Paint paint1 = new Paint();
		paint1.setColor(iconback_borderColor);
		paint1.setStyle(Paint.Style.STROKE);
		paint1.setAntiAlias(true);
		paint1.setDither(true);
		paint1.setStrokeWidth(thick);
		// With zero thickness no border is drawn at all, since a stroke width of 0 would otherwise
		// draw a one-pixel hairline.
		if (iconback_borderThickness != 0){ // If it's necessary
			if (iconback_radius > 0){
				canvas.drawRoundRect(thick / 2, thick / 2, 192 - thick / 2, 192 - thick / 2, rad, rad, paint1);
			}
			else{
				canvas.drawRect(0, 0, 192, 192, paint1);
			}
		}

	}

	private void updateOptions(){

		// Transparency
		int a = (int) (255 - (otheroptions_transparency_percentage / 100) * 255);

		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setAlpha(a);
		// A 134 px square centred in the 192 px bitmap with a 29 px margin on each side; the icon
		// is scaled to fit it whatever its own size.
		Rect dstRect = new Rect(29, 29, 163, 163);
		canvas.drawBitmap(test_icon, null, dstRect, p);

	}

	// Called when user clicks iconback firstColor Button
	public void iconback_firstColor(View view){

		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, iconback_firstColor, true, new AmbilWarnaDialog.OnAmbilWarnaListener(){

			@Override
			public void onCancel(AmbilWarnaDialog dialog){

			}

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color){
				iconback_firstColor = color;
				iconback_firstColorButton.setBackgroundColor(iconback_firstColor);
				updateImage();
			}
		});
		dialog.show();
	}

	// Called when user clicks iconback secondColor Button
	public void iconback_secondColor(View view){

		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, iconback_secondColor, true, new AmbilWarnaDialog.OnAmbilWarnaListener(){
			@Override
			public void onCancel(AmbilWarnaDialog dialog){

			}

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color){
				iconback_secondColor = color;
				iconback_secondColorButton.setBackgroundColor(iconback_secondColor);
				updateImage();
			}
		});
		dialog.show();
	}

	// Called when user clicks iconback border Button
	public void iconback_borderColor(View view){

		// The border picker always opens on red rather than on the current border colour, unlike
		// the two gradient pickers.
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, 0xFFFF0000, false, new AmbilWarnaDialog.OnAmbilWarnaListener(){

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color){
				iconback_borderColor = color;
				iconback_borderColorButton.setBackgroundColor(iconback_borderColor);
				updateImage();
			}

			@Override
			public void onCancel(AmbilWarnaDialog dialog){

			}
		});
		dialog.show();
	}

	private void createFolders(){

		// Creating folders
		String str_folder1 = Environment.getExternalStorageDirectory() + "/IconPackGenerator";
		// Parents come first because mkdir creates only the last folder of a path; each folder is
		// made only if it is missing.
		String str_folder2 = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source";
		String str_folder3 = Environment.getExternalStorageDirectory() + "/IconPackGenerator/build";
		String str_folder4 = Environment.getExternalStorageDirectory() + "/IconPackGenerator/images";

		File folder1 = new File(str_folder1);
		if (!folder1.exists()){
			folder1.mkdir();
		}

		File folder2 = new File(str_folder2);
		if (!folder2.exists()){
			folder2.mkdir();
		}

		File folder3 = new File(str_folder3);
		if (!folder3.exists()){
			folder3.mkdir();
		}

		File folder4 = new File(str_folder4);
		if (!folder4.exists()){
			folder4.mkdir();
		}

	}

	public void changeTestIcon(View view){

		// The installed app list is built once, on the first call, and reused; later calls only
		// pick from it.
		if (installedIcons == null){

			// Init of installed icons list

			PackageManager packageManager = getPackageManager();
			List<ApplicationInfo> icons = packageManager.getInstalledApplications(0);
			installedIcons = new ArrayList<Bitmap>();

			Drawable drawable;

			for (int i = 0; i < icons.size(); i++){

				ApplicationInfo element = icons.get(i);

				// Apps flagged FLAG_SYSTEM are skipped, so only apps without that flag supply
				// icons.
				if (!isSystemPackage(element)){
					drawable = null;

					try{
						// A context for the other package gives access to its resources, where
						// element.icon is a resource id; if the package cannot be found, the
						// drawable stays null and the app is skipped.
						Context otherContext = createPackageContext(element.packageName, Context.CONTEXT_IGNORE_SECURITY);

						try{
							// Asks for the xxxhdpi variant to get the sharpest icon,
							// then falls back to the default density if that lookup throws.
							drawable = ResourcesCompat.getDrawableForDensity(otherContext.getResources(), element.icon, DisplayMetrics.DENSITY_XXXHIGH, null);
						}
						catch (Exception e){
							// If the default-density lookup also fails, drawable is left null, so
							// that app is skipped rather than ending the loop.
							try{
								drawable = ResourcesCompat.getDrawable(otherContext.getResources(), element.icon, null);
							}
							catch (Exception ex){
								drawable = null;
							}
						}
					}
					catch (PackageManager.NameNotFoundException e){
						e.printStackTrace();
					}

					if (drawable != null){
						installedIcons.add(drawableToBitmap(drawable));
					}
				}

			}

			howManyInstalledIcons = installedIcons.size();

		}

		// Pick a random installed icon
		Random rand = new Random();
		int casual;
		// nextInt returns an index from 0 to howManyInstalledIcons - 1, for example 0 to 11 when
		// 12 icons were collected.
		casual = rand.nextInt(howManyInstalledIcons);
		Bitmap randomInstalledIcon = installedIcons.get(casual);
		test_icon = randomInstalledIcon;

		updateImage();
	}

	private boolean isSystemPackage(ApplicationInfo applicationInfo){
		// True when the FLAG_SYSTEM bit is set in the app's flags.
		return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	public void resetTestIcon(View view){

		// Restores the bundled icon; the cached installed icon list is kept for the next
		// changeTestIcon call.
		test_icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_droid);

		updateImage();
	}

	private Bitmap drawableToBitmap(Drawable drawable){
		Bitmap bitmap = null;

		// A bitmap drawable that holds a bitmap returns that bitmap without any drawing.
		if (drawable instanceof BitmapDrawable){
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			if (bitmapDrawable.getBitmap() != null){
				return bitmapDrawable.getBitmap();
			}
		}

		// Drawables with no intrinsic size report zero or a negative value; they get a 1 by 1
		// bitmap, which updateOptions then stretches over the icon area.
		if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0){
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
		}
		else{
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(bitmap);
		// The bounds must match the bitmap so the drawable fills it exactly when drawn.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
