package com.dalrevio.iconpackgenerator;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.card.OnActionClickListener;
import com.dexafree.materialList.card.action.TextViewAction;
import com.dexafree.materialList.listeners.RecyclerItemClickListener;
import com.dexafree.materialList.view.MaterialListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists installed apps that declare themselves as themes, one card per theme, and rebuilds the
 * list on every resume.
 */
public class Themes extends AppCompatActivity {

	MaterialListView mListView;
	/**
	 * cards, packages and names are filled in the same order, so a card's position in the list is
	 * also its index into packages and names.
	 */
	List<Card> cards;
	List<String> packages;
	List<String> names;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);

		mListView = (MaterialListView) findViewById(R.id.cardview);
		cards = new ArrayList<>();
		packages = new ArrayList<>();
		names = new ArrayList<>();

		// getThemes must run before setAdapter, which decides between theme cards and the single
		// "no themes" card by the size of packages.
		getThemes();
		setAdapter();
		addListener();

		Button fullVersionBTN = (Button) findViewById(R.id.themeComposer);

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
		// When no theme is found, one placeholder card is shown instead; its position 0 has no
		// matching package, which is why the click handlers check packages first.
		if (packages.size() != 0) {
			mListView.getAdapter().addAll(cards);
		} else if (packages.size() == 0) {
			Card card = new Card.Builder(this)
					.withProvider(new CardProvider())
					.setLayout(R.layout.card_layout_buttons)
					.setTitle(R.string.no_themes_installed)
					.setDescription(R.string.what_to_do)
					.setDrawable(R.mipmap.ic_launcher)
					.addAction(R.id.left_text_button, new TextViewAction(Themes.this)
							.setText(R.string.download_example_theme)
							.setTextResourceColor(R.color.black_button)
							.setListener(new OnActionClickListener() {
								@Override
								public void onActionClicked(View view, Card card) {

									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalrevio.ipgexampletheme")));

								}
							}))
					.addAction(R.id.right_text_button, new TextViewAction(Themes.this)
							.setText(R.string.playstore_themes)
							.setTextResourceColor(R.color.black_button)
							.setListener(new OnActionClickListener() {
								@Override
								public void onActionClicked(View view, Card card) {

									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=108846485158085152805")));

								}
							}))
					.endConfig()
					.build();
			cards.add(card);
			mListView.getAdapter().add(card);
		}

	}

	private void addListener() {
		mListView.addOnItemTouchListener(new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(Card card, int position) {
				// An empty packages list means the only card is the placeholder, so taps on it
				// open nothing.
				if (packages.size() != 0) {
					Intent i = new Intent(Themes.this, ThemeView.class);
					i.putExtra("name", names.get(position));
					i.putExtra("package", packages.get(position));
					startActivity(i);
				}
			}

			@Override
			public void onItemLongClick(Card card, int position) {
				if (packages.size() != 0) {
					actionsDialog(packages.get(position));
				}
			}
		});
	}

	/**
	 * The local list named packages shadows the field; the field is reached through this.packages.
	 */
	private void getThemes() {
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		ApplicationInfo ai = null;
		for (ApplicationInfo packageInfo : packages) {

			try {
				// Metadata is requested again per package with GET_META_DATA; if the lookup fails,
				// ai keeps the previous package's info, or stays null on the first one.
				ai = getPackageManager().getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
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

					//Save information
					names.add(name);
					// The name and package are stored before the icon is loaded, so a failure in
					// the icon or card step below leaves them without a matching card.
					this.packages.add(packageInfo.packageName);

					//Get application icon with density
					Drawable icon = null;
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

					addCard(name, author, icon);

				} catch (Exception e) {
					e.printStackTrace();
				}


			}

		}
	}

	//Cards


	private void addCard(String name, String author, Drawable icon) {

		// The icon must be a BitmapDrawable, and a null icon fails here; the catch in getThemes
		// then skips the card.
		Drawable image = resizeDrawable(icon);

		Card card = new Card.Builder(this)
				.withProvider(new CardProvider())
				.setLayout(R.layout.card_layout)
				.setTitle(name)
				.setDescription(author)
				.setDrawable(image)

				.addAction(R.id.left_text_button, new TextViewAction(Themes.this)
						.setText("")
						.setTextResourceColor(R.color.black_button)
						.setListener(new OnActionClickListener() {
							@Override
							public void onActionClicked(View view, Card card) {

							}
						}))
				.addAction(R.id.right_text_button, new TextViewAction(Themes.this)
						.setText("")
						.setTextResourceColor(R.color.black_button)
						.setListener(new OnActionClickListener() {
							@Override
							public void onActionClicked(View view, Card card) {

							}
						}))
				.endConfig()
				.build();

		cards.add(card);

	}

	/**
	 * Scales every theme icon to 144x144 pixels so all cards show the same size image, whatever
	 * density the icon came from.
	 */
	private Drawable resizeDrawable(Drawable image) {
		Bitmap bitmapResized = Bitmap.createScaledBitmap(((BitmapDrawable) image).getBitmap(), 144, 144, true);
		Drawable d = new BitmapDrawable(getResources(), bitmapResized);
		return d;
	}

	@Override
	public void onResume() {
		super.onResume();
		updateList();
	}

	// Update list of themes
	private void updateList() {
		// All three lists and the adapter are cleared together so that positions stay aligned once
		// getThemes refills them.
		cards.clear();
		packages.clear();
		names.clear();
		mListView.getAdapter().clearAll();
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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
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

		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=108846485158085152805")));

	}

	// Showcase

	public void showcaseThemes() {

		startActivity(new Intent(Themes.this, Showcase.class));

	}

	// Theme Composer
	public void themeComposer(View v) {

		if (packages.size() == 0) {
			noThemesDialog();
		} else {
			if (Utilities.isPro) {
				Utilities.isPro = true;
				startActivity(new Intent(this, ThemeComposer.class));
			} else {
				Utilities.isPro = false;
				fullVersionDialog();
			}
		}

	}

	//Other Dialogs

	private void noThemesDialog() {

		// Dialog shown when no themes are installed
		new MaterialDialog.Builder(this)
				.content(R.string.no_themes)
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

	private void fullVersionDialog() {

		// Dialog for the explanation of the theme composer when it isn't a full version
		new MaterialDialog.Builder(this)
				.content(R.string.theme_composer_explanation)
				.positiveText("Ok")
				.negativeText(R.string.preview_full_themes)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						dialog.dismiss();
					}
				})
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						// Both the free and full paths can open ThemeComposer; in the free case,
						// this is reached from the dialog's preview button.
						startActivity(new Intent(Themes.this, ThemeComposer.class));
						dialog.dismiss();
					}
				})
				.cancelable(true)
				.show();

	}

	private void actionsDialog(String packagename) {

		final String package_app = packagename;

		// The order of these items fixes the which values handled below: 0 uninstalls, 1 opens the
		// store page.
		CharSequence[] items =
				new CharSequence[]{getResources().getString(R.string.uninstall),
						getResources().getString(R.string.open_on_playstore)};

		new MaterialDialog.Builder(this)
				.items(items)
				.itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
						if (which == 0) {
							//Uninstall App
							Uri packageURI = Uri.parse("package:" + package_app);
							Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
							dialog.dismiss();
							// ACTION_DELETE with a package: URI asks the system to uninstall; the
							// list refreshes in onResume afterwards.
							startActivity(uninstallIntent);

						} else if (which == 1) {
							//Open on PlayStore
							dialog.dismiss();
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + package_app)));
						}

					}
				})
				.show();
	}

	private void themesList() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://forum.xda-developers.com/showpost.php?p=69092333&postcount=2")));
	}

	private void tutorialDialog() {

		new MaterialDialog.Builder(this)
				.content(R.string.tutorial_theme)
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

}
