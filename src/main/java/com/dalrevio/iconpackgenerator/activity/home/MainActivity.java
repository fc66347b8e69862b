package com.dalrevio.iconpackgenerator.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.activity.importadagalleria.ImportaDaGalleriaActivity;
import com.dalrevio.iconpackgenerator.activity.manuale.ManualeActivity;
import com.dalrevio.iconpackgenerator.activity.preferiti.PreferitiActivity;
import com.dalrevio.iconpackgenerator.activity.temi.ThemesActivity;

/**
 * The home screen: one entry for each screen of the app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void openManuale(View view) {
        startActivity(new Intent(this, ManualeActivity.class));
    }

    public void openPreferiti(View view) {
        startActivity(new Intent(this, PreferitiActivity.class));
    }

    public void openImportaDaGalleria(View view) {
        startActivity(new Intent(this, ImportaDaGalleriaActivity.class));
    }

    public void openTemi(View view) {
        startActivity(new Intent(this, ThemesActivity.class));
    }
}
