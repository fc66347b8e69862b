/*
 * Robolectric tests of the installed-themes screen, the theme viewer and the theme mixer.
 * installTheme registers a package backed by a prebuilt test APK, with the meta-data flags the app
 * checks. It also registers Resources built from that APK, so the app can load the theme's
 * drawables through the shadow package manager. The tests open ThemesActivity from the home
 * screen, then drive its rows, dialogs, ListViews and spinners. They check the started intents,
 * and the images written into a built pack through packImage. Utilities.isPro is a static flag, so
 * noPro clears it after each test.
 */
package com.dalrevio.iconpackgenerator.activity.temi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrevio.iconpackgenerator.AppTest;
import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.Utilities;

import app.prefs.PrefKey;
import app.prefs.Prefs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

public class ThemesActivityTest extends AppTest {

    @After
    public void noPro() {
        // Resets the static pro flag so a test that turns pro on cannot change the outcome of
        // later tests.
        Utilities.isPro = false;
    }

    /** Installs target/test-themes/<folder>.apk (built from src/test/themes) as a theme app. */
    private static void installTheme(Context context, String folder, String name, String author, String isTheme) {
        // For example, folder "red" gives com.dalrevio.testtheme.red, the package the open and
        // uninstall tests expect in their intents.
        String packageName = "com.dalrevio.testtheme." + folder;
        String apk = new File("target/test-themes/" + folder + ".apk").getAbsolutePath();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk;
        info.applicationInfo.publicSourceDir = apk;
        info.applicationInfo.nonLocalizedLabel = name;
        info.applicationInfo.icon = 0x7f020000; // the theme's res/drawable/icon
        info.applicationInfo.metaData = new Bundle();
        // This is a string, not a boolean. onlyAppsWhoseThemeMetaDataIsTrueAreListed passes
        // "false" and expects no rows.
        info.applicationInfo.metaData.putString("IconPackGenerator_Theme", isTheme);
        info.applicationInfo.metaData.putString("IconPackGenerator_Theme_Name", name);
        info.applicationInfo.metaData.putString("IconPackGenerator_Theme_Author", author);
        shadowOf(context.getPackageManager()).installPackage(info);
        // The AssetManager reads the theme APK, and the Resources built from it are stored under
        // the package name. This way resources for that package come from the real test APK.
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk);
        ShadowPackageManager.resources.put(packageName, new Resources(assets,
                context.getResources().getDisplayMetrics(), context.getResources().getConfiguration()));
    }

    private static ThemesActivity openThemes(String... themes) {
        Context context = home();
        for (String folder : themes) {
            // "red" installs the theme Red by Ann, and any other folder installs Blue by Bob.
            // Themes are installed before the screen opens so they are there when it starts.
            installTheme(context, folder, folder.equals("red") ? "Red" : "Blue", folder.equals("red") ? "Ann" : "Bob", "true");
        }
        return open(home(), R.id.temi_entry, ThemesActivity.class);
    }

    private static View row(ThemesActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.cardview);
        // Lays out the RecyclerView at 480x2000 so view holders exist for the rows the tests read.
        // Without layout, findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(android.app.Activity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    private static void pick(android.app.Activity activity, int listId, int position) {
        ((ListView) activity.findViewById(listId)).performItemClick(null, position, position);
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void buildAndCheckInstaller(ThemeMixerActivity activity) {
        activity.findViewById(R.id.buildPack).performClick();
        idle();
        assertInstallerStarted(activity);
    }

    @Test
    public void listsInstalledThemesWithNameAndAuthor() {
        ThemesActivity activity = openThemes("blue", "red");
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.cardview)).getAdapter().getItemCount());
        String first = text(row(activity, 0), R.id.themename_text) + "/" + text(row(activity, 0), R.id.themename_author);
        String second = text(row(activity, 1), R.id.themename_text) + "/" + text(row(activity, 1), R.id.themename_author);
        // The order of the two rows is not checked. Both "Name/Author" pairs only have to be
        // present.
        assertTrue(first + " " + second, (first + second).contains("Red/Ann") && (first + second).contains("Blue/Bob"));
        assertEquals(View.GONE, activity.findViewById(R.id.no_themes).getVisibility());
    }

    @Test
    public void onlyAppsWhoseThemeMetaDataIsTrueAreListed() {
        Context context = home();
        installTheme(context, "red", "Red", "Ann", "false");
        ThemesActivity activity = open(home(), R.id.temi_entry, ThemesActivity.class);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.cardview)).getAdapter().getItemCount());
    }

    @Test
    public void openedThemeListsItsImagesAndBuildsTheChosenLayers() throws Exception {
        ThemesActivity themes = openThemes("red");
        row(themes, 0).findViewById(R.id.open_button).performClick();
        // peek reads the started intent without taking it off Robolectric's queue of started
        // activities.
        Intent open = shadowOf(themes).peekNextStartedActivity();
        assertEquals("Red", open.getStringExtra("name"));
        assertEquals("com.dalrevio.testtheme.red", open.getStringExtra("package"));
        ThemeViewActivity activity = start(themes, ThemeViewActivity.class);

        // The test theme APK is expected to have three back images, two masks and two upon images.
        assertEquals(3, count(activity, R.id.listView_iconback));
        assertEquals(2, count(activity, R.id.listView_iconmask));
        assertEquals(2, count(activity, R.id.listView_iconupon));
        pick(activity, R.id.listView_iconback, 2);
        // Choosing back image 2 must update the preview bitmap, which is transparent at its
        // corner.
        assertEquals(0, Color.alpha(activity.backBitmap.getPixel(0, 0)));
        pick(activity, R.id.listView_iconback, 1);
        // Builds with back 1, mask 0 and upon 1. The pack must then hold a back that is
        // transparent at (0,0) and red (220,40,40) at the centre (96,96), a black mask centre, and
        // an upon that is transparent at (20,20).
        pick(activity, R.id.listView_iconmask, 0);
        pick(activity, R.id.listView_iconupon, 1);
        buildAndCheckInstaller(activity);

        Bitmap back = packImage("iconback.png");
        assertEquals(0, Color.alpha(back.getPixel(0, 0)));
        assertColor(Color.rgb(220, 40, 40), back.getPixel(96, 96));
        assertColor(Color.BLACK, packImage("iconmask.png").getPixel(96, 96));
        assertEquals(0, Color.alpha(packImage("iconupon.png").getPixel(20, 20)));
    }

    @Test
    public void uninstallAsksTheSystemToRemoveTheTheme() {
        ThemesActivity activity = openThemes("red");
        row(activity, 0).findViewById(R.id.uninstall_button).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The uninstall request is an ACTION_DELETE intent whose data is "package:" plus the
        // theme's package name.
        assertEquals("package:com.dalrevio.testtheme.red", uninstall.getDataString());
    }

    @Test
    public void withoutThemesTheScreenSaysSoAndTheMixerAsksForOne() {
        // a theme app whose launcher icon cannot be shown is not listed either
        Context context = home();
        installTheme(context, "blue", "Blue", "Bob", "true");
        // Setting the installed app's icon to 0 leaves a theme app with no icon to show.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.dalrevio.testtheme.blue").applicationInfo.icon = 0;
        ThemesActivity activity = open(home(), R.id.temi_entry, ThemesActivity.class);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.cardview)).getAdapter().getItemCount());
        // An empty list shows the no_themes view, and the mixer button answers with the no_themes
        // message instead of opening.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_themes).getVisibility());
        activity.findViewById(R.id.themeComposer).performClick();
        assertEquals(activity.getString(R.string.no_themes), latestDialogMessage());
    }

    @Test
    public void withoutProTheMixerEntryExplainsAndTheMixerDoesNotBuild() {
        ThemesActivity activity = openThemes("red");
        // the theme is uninstalled while the list is open: the mixer then opens without themes
        shadowOf(activity.getPackageManager()).removePackage("com.dalrevio.testtheme.red");
        activity.findViewById(R.id.themeComposer).performClick();
        // The package was removed after the list was built. The button still shows the pro
        // explanation, and its negative button leads into the mixer.
        assertEquals(activity.getString(R.string.theme_composer_explanation), latestDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        ThemeMixerActivity mixer = start(activity, ThemeMixerActivity.class);
        // With no theme installed, the back list still has one entry.
        assertEquals(1, count(mixer, R.id.listView_iconback));

        mixer.findViewById(R.id.buildPack).performClick();
        idle();
        // Without pro, building shows the preview-lock message and writes no signed APK.
        assertEquals(mixer.getString(R.string.mixer_preview_lock), latestDialogMessage());
        assertFalse(storage("build/iconpack_signed.apk").exists());
    }

    @Test
    public void withProTheMixerMixesLayersOfTwoThemesShowsLineNumbersAndBuilds() throws Exception {
        ThemesActivity themes = openThemes("blue", "red");
        // Pro is turned on both in the static flag and in the saved preference.
        Utilities.isPro = true;
        Prefs.putBoolean(themes, PrefKey.PRO, true);
        themes.findViewById(R.id.themeComposer).performClick();
        ThemeMixerActivity activity = start(themes, ThemeMixerActivity.class);

        // Indices are looked up by label because the spinner order of the two themes is not fixed.
        // The listeners are then called directly with those indices, taking the back from Red and
        // the upon image from Blue.
        int red = activity.themeLabels.indexOf("Red");
        int blue = activity.themeLabels.indexOf("Blue");
        assertEquals(2, activity.themeLabels.size());
        activity.backSpinner.getOnItemSelectedListener().onItemSelected(activity.backSpinner, null, red, red);
        activity.uponSpinner.getOnItemSelectedListener().onItemSelected(activity.uponSpinner, null, blue, blue);
        pick(activity, R.id.listView_iconback, 0);
        pick(activity, R.id.listView_iconupon, 0);

        // After the line-numbers menu item, the first back row must show "1".
        shadowOf(activity).clickMenuItem(R.id.menu_line_numbers);
        ListView backs = activity.findViewById(R.id.listView_iconback);
        assertEquals("1", text(backs.getAdapter().getView(0, null, backs), R.id.line_number));

        buildAndCheckInstaller(activity);
        assertColor(Color.rgb(220, 40, 40), packImage("iconback.png").getPixel(96, 96));
        // ORing with 0xFF000000 forces the alpha to opaque, so only the RGB value of the upon
        // pixel is compared with blue (40, 40, 220).
        assertColor(Color.rgb(40, 40, 220), packImage("iconupon.png").getPixel(96, 96) | 0xFF000000);
    }
}
