package com.dalrevio.iconpackgenerator.activity.temi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.Utilities;

import app.model.ThemeItem;
import app.theme.listener.ThemesCancelListener;
import app.theme.listener.ThemesDismissListener;
import app.theme.listener.ThemesNeutralListener;
import app.theme.listener.ThemesOpenMixerListener;
import app.themes.ThemeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists installed apps that declare themselves as themes, one card per theme, and rebuilds the
 * list on every resume.
 */
public class ThemesActivity extends AppCompatActivity {

	/**
	 * Holds one card per theme found, filled by getThemes.
	 */
	RecyclerView mListView;
	/**
	 * cards, packages and names are filled in the same order, so a card's position in the list is
	 * also its index into packages and names.
	 */
	List<ThemeItem> cards;
	List<String> packages;
	List<String> names;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);

		mListView = findViewById(R.id.cardview);
		mListView.setLayoutManager(new LinearLayoutManager(this));
		cards = new ArrayList<>();
		packages = new ArrayList<>();
		names = new ArrayList<>();

		// getThemes must run before setAdapter, which decides between theme cards and the single
		// "no themes" card by the size of packages.
		getThemes();
		setAdapter();

		// Only the label of this button changes here; its click goes to themeComposer.
		Button fullVersionBTN = findViewById(R.id.themeComposer);

		// Only the button label depends on isPro here; assigning it the value it already has
		// leaves the flag unchanged.
		if (Utilities.isPro) {
			Utilities.isPro = true;
		} else {
			Utilities.isPro = false;
			fullVersionBTN.setText(R.string.theme_composer_fullversion);

		}

	}

	//Adapter

	private void setAdapter() {
		// When no theme is found, the "no themes" panel with its two store links is shown instead.
		mListView.setAdapter(new ThemeListAdapter(cards, this));
		// The store listeners are attached again on every call that finds no theme; setting a
		// listener replaces the previous one.
		View noThemes = findViewById(R.id.no_themes);
		if (packages.size() != 0) {
			noThemes.setVisibility(View.GONE);
		} else if (packages.size() == 0) {
			noThemes.setVisibility(View.VISIBLE);
			findViewById(R.id.left_text_button).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {

									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalrevio.ipgexampletheme")));

								}
							});
			findViewById(R.id.right_text_button).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {

									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=108846485158085152805")));

								}
							});
		}

	}

	/**
	 * The local list named packages shadows the field; the field is reached through this.packages.
	 */
	private void getThemes() {
		PackageManager pm = getPackageManager();
		// Every installed app is scanned, so the cost grows with the number of installed apps.
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		// Set anew for each package before use, or the loop moves on, so no value carries over
		// between apps.
		ApplicationInfo ai = null;
		for (ApplicationInfo packageInfo : packages) {

			try {
				// Metadata is requested again per package with GET_META_DATA; if the lookup fails,
				// for example because the app was just uninstalled, the package is skipped.
				ai = getPackageManager().getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				continue;
			}

			// An app counts as a theme only when its IconPackGenerator_Theme meta-data reads
			// exactly "true".
			if (ai.metaData != null && ai.metaData.get("IconPackGenerator_Theme") != null && ai.metaData.get("IconPackGenerator_Theme").toString().equals("true")) {

				// A missing name or author entry throws here, before anything is stored, so that
				// app is skipped and the lists stay aligned.
				try {

					//Name and Author
					String name = ai.metaData.get("IconPackGenerator_Theme_Name").toString();
					String author = ai.metaData.get("IconPackGenerator_Theme_Author").toString();

					//Get application icon with density
					Drawable icon = null;
					// If the theme's package context cannot be created, icon stays null, and the
					// outer catch then drops this theme.
					try {
						Context otherAppCtxt = createPackageContext(packageInfo.packageName,
								Context.CONTEXT_IGNORE_SECURITY);
						// Asking for DENSITY_XXXHIGH gets the sharpest variant of the theme's
						// launcher icon; it is scaled down afterwards.
						icon = ResourcesCompat.getDrawableForDensity(otherAppCtxt.getResources(),
								packageInfo.icon, DisplayMetrics.DENSITY_XXXHIGH, null);

					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					addCard(name, packageInfo.packageName, author, icon);

					//Save information
					// Stored only after the card, so a failure in the icon or card step leaves the
					// theme out of every list.
					names.add(name);
					this.packages.add(packageInfo.packageName);

				} catch (Exception e) {
					e.printStackTrace();
				}


			}

		}
	}

	//Cards


	private void addCard(String name, String packageName, String author, Drawable icon) {

		// The icon must be a BitmapDrawable, and a null icon fails here; the catch in getThemes
		// then skips the card.
		Drawable image = resizeDrawable(icon);

		cards.add(new ThemeItem(name, packageName, author, image));

	}

	/**
	 * Scales every theme icon to 144x144 pixels so all cards show the same size image, whatever
	 * density the icon came from.
	 */
	private Drawable resizeDrawable(Drawable image) {
		// The filter flag smooths the downscale from the extra-high-density icon.
		Bitmap bitmapResized = Bitmap.createScaledBitmap(((BitmapDrawable) image).getBitmap(), 144, 144, true);
		return new BitmapDrawable(getResources(), bitmapResized);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is rebuilt on every resume, so themes installed or removed while away show up.
		// onResume also follows onCreate, so the first start scans the apps twice.
		updateList();
	}

	// Update list of themes
	private void updateList() {
		// All three lists and the adapter are cleared together so that positions stay aligned once
		// getThemes refills them.
		cards.clear();
		packages.clear();
		names.clear();
		getThemes();
		setAdapter();
	}

	// Menu

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_themesscreen, menu);

		return true;
	}

	/**
	 * Handled entries return true; any other id is passed to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// Stays true for every entry handled in the switch.
		boolean return_ma = true;

		// Defines into what Activity has to go depending from what is chosen
		switch (id) {

			case R.id.menu_themes_playstore:
				playstoreThemes();
				break;

			case R.id.menu_themes_tutorial:
				tutorialDialog();
				break;

			case R.id.menu_themes_showcase:
				showcaseThemes();
				break;

			// Both update entries and both showcase entries run the same action.
			case R.id.menu_themes_update:
				updateList();
				break;

			case R.id.menu_themes_update_2:
				updateList();
				break;

			case R.id.menu_themes_showcase_2:
				showcaseThemes();
				break;


			default:
				return_ma = super.onOptionsItemSelected(item);
				break;
		}

		return return_ma;
	}

	public void playstoreThemes() {

		// Opens the same store search as the right-hand button of the no-themes panel.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=108846485158085152805")));

	}

	// Showcase

	public void showcaseThemes() {

		// Opens the showcase screen, which both showcase menu entries use.
		startActivity(new Intent(ThemesActivity.this, ShowcaseActivity.class));

	}

	// Theme Composer
	public void themeComposer(View v) {

		// With no theme installed there is nothing to mix, so a dialog explains this instead of
		// opening the mixer.
		if (packages.size() == 0) {
			noThemesDialog();
		} else {
			if (Utilities.isPro) {
				Utilities.isPro = true;
				// Full-version users go straight to the mixer, without the explanation dialog.
				startActivity(new Intent(this, ThemeMixerActivity.class));
			} else {
				Utilities.isPro = false;
				fullVersionDialog();
			}
		}

	}

	//Other Dialogs

	private void noThemesDialog() {

		// Dialog shown when no themes are installed
		new AlertDialog.Builder(this)
				.setMessage(R.string.no_themes)
				.setPositiveButton("Ok", new ThemesDismissListener(this))
				.setCancelable(true)
				.show();

	}

	private void fullVersionDialog() {

		// Dialog for the explanation of the theme composer when it isn't a full version
		// Both the free and full paths can open the mixer; in the free case it is reached from the
		// dialog's preview button, and the mixer itself locks the build.
		new AlertDialog.Builder(this)
				.setMessage(R.string.theme_composer_explanation)
				.setPositiveButton("Ok", new ThemesCancelListener(this))
				.setNegativeButton(R.string.preview_full_themes, new ThemesOpenMixerListener(this))
				.setCancelable(true)
				.show();

	}

	private void themesList() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://forum.xda-developers.com/showpost.php?p=69092333&postcount=2")));
	}

	private void tutorialDialog() {

		// The dialog can be closed with its button or by cancelling it.
		new AlertDialog.Builder(this)
				.setMessage(R.string.tutorial_theme)
				.setPositiveButton("Ok", new ThemesNeutralListener(this))
				.setCancelable(true)
				.show();

	}

}
