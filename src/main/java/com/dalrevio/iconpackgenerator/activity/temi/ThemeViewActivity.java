package com.dalrevio.iconpackgenerator.activity.temi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.adapters.temi.ThemeViewAdapter;

import app.theme.listener.ThemeViewDismissListener;
import app.theme.listener.ThemeViewItemClickListener;

import java.util.List;

/**
 * One installed theme (extras "name" and "package"): its iconback, iconmask and iconupon images,
 * one of each picked, previewed on the test icon and built into a pack. The mixer's loading,
 * preview and build code does the work; this screen lists one theme instead of choosing themes.
 */
public class ThemeViewActivity extends ThemeMixerActivity {

    /**
     * Shows the single theme from the intent extras instead of letting the user pick themes, so
     * the theme spinners are hidden.
     */
    @Override
    public void loadThemes() {
        setTitle(getIntent().getStringExtra("name"));
        findViewById(R.id.theme_spinners).setVisibility(View.GONE);
        String packageName = getIntent().getStringExtra("package");
        loadIconsFromPackage(packageName, "iconback");
        loadIconsFromPackage(packageName, "iconmask");
        loadIconsFromPackage(packageName, "iconupon");
        // The last entry of each list stands for "no image"
        Bitmap noImage = BitmapFactory.decodeResource(getResources(), R.drawable.no_image);
        // The same no-image bitmap is added to all three lists after the theme's own images.
        backBitmaps.add(noImage);
        maskBitmaps.add(noImage);
        uponBitmaps.add(noImage);
        showLists();
    }

    /**
     * Rebuilds all three adapters. It runs again whenever showLabels changes, because each adapter
     * takes the flag only when it is created.
     */
    public void showLists() {
        backListView = showList(R.id.listView_iconback, backBitmaps, "iconback");
        maskListView = showList(R.id.listView_iconmask, maskBitmaps, "iconmask");
        uponListView = showList(R.id.listView_iconupon, uponBitmaps, "iconupon");
    }

    private ListView showList(int listId, List<Bitmap> bitmaps, String type) {
        ListView listView = findViewById(listId);
        // The adapter gets an array copied from the list, so later changes to the list show only
        // after showList runs again.
        listView.setAdapter(new ThemeViewAdapter(this, bitmaps.toArray(new Bitmap[0]), showLabels));
        listView.setOnItemClickListener(new ThemeViewItemClickListener(this, type));
        return listView;
    }

    /**
     * Building one theme's pack is not locked, unlike mixing several themes.
     */
    @Override
    public void buildPack(View view) {
        new BuildPackTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Toggles the labels and rebuilds the lists at once so the new setting is visible.
        if (menuItem.getItemId() == R.id.menu_line_numbers) {
            showLabels = !showLabels;
            showLists();
            return true;
        } else if (menuItem.getItemId() == R.id.action_tutorial) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.tutorial_themeview)
                    .setPositiveButton("Ok", new ThemeViewDismissListener(this))
                    .setCancelable(true)
                    .show();
            return true;
        }
        // Any other item is handled by the mixer screen.
        return super.onOptionsItemSelected(menuItem);
    }
}
