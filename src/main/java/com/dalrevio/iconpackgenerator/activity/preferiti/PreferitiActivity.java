/*
 * Lists the saved favourite configurations and builds an installable icon pack from the one the
 * user picks. Tapping a row records its index in selectedPosition and expands a bottom sheet whose
 * install, edit and delete buttons get listeners built with this activity. InstallPackTask runs
 * installIconPack off the UI thread behind a progress dialog. That method clears the work folders,
 * unpacks the bundled template, draws iconback.png and iconmask.png from the chosen favourite,
 * then zips, signs and installs the APK. onActivityResult handles the install result (request 100)
 * and an optional uninstall of the existing generated package (request 101).
 */
package com.dalrevio.iconpackgenerator.activity.preferiti;

import androidx.appcompat.app.AppCompatActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.preview.ConfigPreviewAdapter;
import app.prefs.PrefKey;
import app.prefs.Prefs;
import app.ui.preferiti.listener.PreferitiCloseClickListener;
import app.ui.preferiti.listener.PreferitiDeleteClickListener;
import app.ui.preferiti.listener.PreferitiInstallClickListener;
import app.ui.preferiti.listener.PreferitiLoadClickListener;
import app.ui.preferiti.listener.PreferitiRefreshRunnable;

import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;
import app.iconpack.ads.IconPackBuilder;
import app.iconpack.ads.PackRegistry;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.activity.manuale.ManualeActivity;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the saved favourite configurations.
 */

public class PreferitiActivity extends AppCompatActivity
{

	/**
	 * Index of the last tapped row, set just before the bottom sheet expands; the sheet's button
	 * listeners get this activity and can read it.
	 */
	public int selectedPosition;
	public IconPackBuilder packManager;
	public ListView listView;
	public BottomSheetBehavior bottomSheetBehavior;
	public View bottomSheet;
	public TextView installPackButton;
	public TextView editPackButton;
	public TextView deletePackButton;
	public CoordinatorLayout coordinatorLayout;

	/**
	 * Reload task whose background step only posts a PreferitiRefreshRunnable, so the actual
	 * refresh runs on the main thread.
	 */
	public class FavouritesLoadTask extends AsyncTask<Void, Void, Void>
	{
		public final PreferitiActivity activity = PreferitiActivity.this;

		@Override
		public void onPreExecute()
		{

		}

		@Override
		public Void doInBackground(Void... params)
		{

			// The runnable gets the task, whose activity field gives it access to this activity's
			// views and builder.
			runOnUiThread(new PreferitiRefreshRunnable(this));
			return null;
		}

		@Override
		public void onPostExecute(Void aVoid)
		{
			super.onPostExecute(aVoid);
		}
	}

	/**
	 * Wraps installIconPack so the long build runs in the background while a blocking dialog stays
	 * on screen.
	 */
	public class InstallPackTask extends AsyncTask<Void, Void, Void>
	{
		public ProgressDialog progressDialog;
		public int position;

		public InstallPackTask(int position)
		{
			super();
			this.position = position;
		}

		@Override
		public void onPreExecute()
		{
			// Indeterminate and not cancelable, so the user cannot dismiss it until onPostExecute
			// runs.
			progressDialog = ProgressDialog.show(PreferitiActivity.this, null, getString(R.string.building), true, false);
		}

		@Override
		public Void doInBackground(Void... params)
		{
			installIconPack(position);
			return null;
		}

		@Override
		public void onPostExecute(Void aVoid)
		{
			// Any exception from dismiss is swallowed so that onPostExecute still completes.
			try
			{
				progressDialog.dismiss();
			}
			catch (Exception ignored)
			{

			}
			super.onPostExecute(aVoid);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case 100:
				// Work folders are cleared for every result of request 100, whether it succeeded,
				// failed or was cancelled.
				packManager.deleteWorkFolders();
				// RESULT_FIRST_USER is treated as a failed install; the uninstall prompt appears
				// only if a package with the generated name is already on the device.
				if (resultCode == RESULT_FIRST_USER)
				{
					Analytics.logEvent("PreferitiActivity_errore_installazione");
					if (packManager.isPackageInstalled(this, "com.dalrevio.iconpackgenerated"))
					{
						new AlertDialog.Builder(PreferitiActivity.this)
								.setMessage(R.string.need_uninstall_message)
								.setPositiveButton("Ok", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int id)
									{
										Uri packageUri = Uri.parse("package:com.dalrevio.iconpackgenerated");
										Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
										// Asks the system to return a result code, so the outcome
										// comes back here as request 101.
										intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
										startActivityForResult(intent, 101);
									}
								})
								.setCancelable(true)
								.show();
					}
				}
				else if (resultCode == RESULT_OK)
				{
					Snackbar.make(coordinatorLayout, R.string.install_ok, Snackbar.LENGTH_LONG).show();
				}
				break;
			case 101:
				// Any other result, including success or cancel, reloads the favourites list.
				if (resultCode == RESULT_FIRST_USER)
				{
					Snackbar.make(coordinatorLayout, R.string.uninstall_failed, Snackbar.LENGTH_LONG).show();
				}
				else
				{
					new FavouritesLoadTask().execute();
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preferiti);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		packManager = new IconPackBuilder();

		// Runs the refresh once at creation; onResume calls refreshList again right after.
		new FavouritesLoadTask().execute();

		listView = findViewById(R.id.listView);
		listView.setEmptyView(findViewById(R.id.no_results));
		coordinatorLayout = findViewById(R.id.root_view);

		coordinatorLayout.setOnClickListener(new PreferitiCloseClickListener(this));

		bottomSheet = findViewById(R.id.bottom_sheet);
		bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
		// A peek height of 0 while collapsed keeps the sheet fully hidden until a row is tapped.
		bottomSheetBehavior.setPeekHeight(0);
		bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

		installPackButton = findViewById(R.id.install_pack_button);
		installPackButton.setOnClickListener(new PreferitiInstallClickListener(this));
		editPackButton = findViewById(R.id.edit_pack_button);
		editPackButton.setOnClickListener(new PreferitiLoadClickListener(this));
		deletePackButton = findViewById(R.id.delete_pack_button);
		deletePackButton.setOnClickListener(new PreferitiDeleteClickListener(this));

		PackRegistry.getInstance(this);
		PackRegistry.showAdIfDue(this);
		Analytics.logEvent("PreferitiActivity");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				break;
		}
		// Every menu item is reported as handled, not only the home button.
		return true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		refreshList();
	}

	public void openManuale(View view)
	{
		Intent i = new Intent(this, ManualeActivity.class);
		startActivity(i);
	}

	public final void refreshList()
	{
		// Each element of the returned array is expected to be one saved configuration object.
		JSONArray array = packManager.getFavourites();

		// An empty adapter lets the list show its no_results empty view. No item click listener is
		// set in this branch.
		if (array.length() == 0)
		{
			ConfigPreviewAdapter adapter = new ConfigPreviewAdapter(PreferitiActivity.this, new JSONObject[0]);
			listView.setAdapter(adapter);
		}
		else
		{
			JSONObject[] objects = new JSONObject[array.length()];
			for (int i = 0; i < array.length(); i++)
			{
				try
				{
					// If an element is not an object, its slot stays null and is still passed to
					// the adapter.
					objects[i] = array.getJSONObject(i);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			ConfigPreviewAdapter adapter = new ConfigPreviewAdapter(PreferitiActivity.this, objects);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
				{
					selectedPosition = i;
					bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				}
			});
		}
	}

	/**
	 * Runs on the InstallPackTask background thread. The steps must run in order: the template is
	 * extracted into source, the generated PNGs overwrite files there, and source is zipped into
	 * the APK that is then signed and installed.
	 */
	public final void installIconPack(int position)
	{
		Analytics.logEvent("PreferitiActivity_install_icon_pack");

		try
		{
			packManager.deleteWorkFolders();

			packManager.createFolders();

			packManager.copyRawIconPack(this);

			packManager.extractZip(
					Environment.getExternalStorageDirectory() + "/IconPackGenerator/iconpack.zip",
					Environment.getExternalStorageDirectory() + "/IconPackGenerator/source");

			generateIconAssets(position);

			packManager.addToZip(
					Environment.getExternalStorageDirectory() + "/IconPackGenerator/source",
					Environment.getExternalStorageDirectory() + "/IconPackGenerator/build/iconpack.apk");

			packManager.signApk();

			packManager.installApk(this);

			packManager.deleteSourceFolder();

			// Reached only when every step above succeeded.
			Prefs.incrementInt(this, PrefKey.REVIEW_OPERATIONS_COUNT);
		}
		catch (Exception e)
		{
			Analytics.logEventWithAttribute("issue_install_favourites", "ex", e.getMessage());
			e.printStackTrace();
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Snackbar.make(coordinatorLayout, R.string.build_failed, Snackbar.LENGTH_LONG).show();
				}
			});
		}

	}

	/**
	 * Draws the two 100x100 PNGs for the favourite at position, writing them into the extracted
	 * source drawables. It reads favourites.txt directly rather than going through the builder's
	 * favourites.
	 */
	public final void generateIconAssets(int position)
	{
		JSONArray array = new JSONArray();

		File favouritesFile = new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/favourites/favourites.txt");
		try
		{
			// A missing or empty file is rewritten as {"Favourites":[]}, so the parse below always
			// has a Favourites key.
			if (!favouritesFile.exists() || FileUtils.readFileToString(favouritesFile).equals(""))
			{
				favouritesFile.createNewFile();
				JSONObject preferiti = new JSONObject();
				preferiti.put("Favourites", new JSONArray());
				FileUtils.writeStringToFile(favouritesFile,preferiti.toString());
			}

			String text = FileUtils.readFileToString(favouritesFile);
			JSONObject preferiti = new JSONObject(text);

			array = text.equals("") ? new JSONArray() : preferiti.getJSONArray("Favourites");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		JSONObject object = null;
		try
		{
			object = array.getJSONObject(position);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// Colours and every other setting are stored as strings holding ints, so each one is
		// parsed.
		int firstColor = Integer.parseInt(object.optString("iconback_firstcolor"));
		int secondColor = Integer.parseInt(object.optString("iconback_secondcolor"));

		int directionBack1 = Integer.parseInt(object.optString("iconback_direction"));
		int direction2 = 0;
		// direction2 picks the gradient line. It stays 0 when iconback_direction is 0 or not 100.
		// It becomes 1 when both direction fields are 100, and 2 when only iconback_direction is
		// 100.
		if (directionBack1 != 0)
		{
			if (Integer.parseInt(object.optString("iconback_direction")) == 100 && Integer.parseInt(object.optString("iconback_direction2")) == 100)
			{
				direction2 = 1;
			}
			else if (Integer.parseInt(object.optString("iconback_direction")) == 100)
			{
				direction2 = 2;
			}
		}

		int backgroundRoundness = Integer.parseInt(object.optString("iconback_roundedborder"));
		int borderSize = Integer.parseInt(object.optString("iconback_bordersthickness"));
		int borderColor = Integer.parseInt(object.optString("iconback_borderscolor"));

		Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);

		Paint paint;
		Paint paintBorder;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);

		float xdir1 = 0;
		float ydir1 = 0;
		float xdir2 = 0;
		float ydir2 = 0;

		// 0 gives a top-to-bottom gradient from (0,0) to (0,100). 1 runs left to right along the
		// bottom edge, from (0,100) to (100,100). 2 runs diagonally from the top-left to the
		// bottom-right corner.
		switch (direction2)
		{
			case 0:
				xdir1 = 0;
				ydir1 = 0;
				xdir2 = 0;
				ydir2 = 100;
				break;
			case 1:
				xdir1 = 0;
				ydir1 = 100;
				xdir2 = 100;
				ydir2 = 100;
				break;
			case 2:
				xdir1 = 0;
				ydir1 = 0;
				xdir2 = 100;
				ydir2 = 100;
				break;
		}

		// MIRROR only matters where a pixel falls outside the gradient line's span, such as the
		// perpendicular ends in case 1.
		paint.setShader(new LinearGradient(xdir1, ydir1, xdir2, ydir2, new int[]{firstColor, secondColor}, null, Shader.TileMode.MIRROR));

		if (backgroundRoundness > 0)
		{

			// The rectangle is inset by half the border width (integer division) so a stroke
			// centred on its edge stays inside the bitmap. For example, borderSize 8 gives an
			// inset of 4 and a rect from 4 to 96, and the 8-wide stroke covers 0 to 8 on each
			// side.
			c.drawRoundRect(
					borderSize / 2,
					borderSize / 2,
					100 - (borderSize / 2),
					100 - (borderSize / 2),
					backgroundRoundness,
					backgroundRoundness,
					paint
			);
		}
		else
		{
			// Without rounding, the fill covers the whole bitmap with no inset.
			c.drawRect(0, 0, 100, 100, paint);
		}

		paintBorder = new Paint();
		paintBorder.setColor(borderColor);
		paintBorder.setStyle(Paint.Style.STROKE);
		paintBorder.setAntiAlias(true);
		paintBorder.setDither(true);

		paintBorder.setStrokeWidth(borderSize);
		// A border of 0 skips the stroke entirely.
		if (borderSize != 0)
		{
			if (backgroundRoundness > 0)
			{
				c.drawRoundRect(
						borderSize / 2,
						borderSize / 2,
						100 - (borderSize / 2),
						100 - (borderSize / 2),
						backgroundRoundness,
						backgroundRoundness,
						paintBorder
				);
			}
			else
			{
				// Here the stroke is centred on the bitmap edge, so only its inner half is
				// visible.
				c.drawRect(0, 0, 100, 100, paintBorder);
			}
		}


		String pathSource = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source/res/drawable/iconback.png";
		File fileBack = new File(pathSource);
		// Any previous file from the extracted template is deleted and recreated before the PNG is
		// written over it.
		if (fileBack.exists())
		{
			fileBack.delete();
		}
		try
		{
			fileBack.createNewFile();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		FileOutputStream out;
		try
		{
			out = new FileOutputStream(new File(pathSource));
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		int transparency = Integer.parseInt(object.optString("transparency"));
		float transpar = (100 * (255 - transparency)) / 255f;

		int cSize = 100;

		b = Bitmap.createBitmap(cSize, cSize, Bitmap.Config.ARGB_8888);
		c = new Canvas(b);

		paint = new Paint();
		paint.setAlpha((int) (transpar / 100 * 255));

		// The texture is scaled to fill the whole 100x100 canvas and drawn with the computed
		// alpha.
		Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.transparency_texture);
		c.drawBitmap(
				mask,
				null,
				new Rect(0, 0, cSize, cSize),
				paint);

		// Same delete-then-write sequence as for iconback.png, reusing the same stream variable.
		pathSource = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source/res/drawable/iconmask.png";
		fileBack = new File(pathSource);
		if (fileBack.exists())
		{
			fileBack.delete();
		}
		try
		{
			fileBack.createNewFile();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			out = new FileOutputStream(new File(pathSource));
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


}
