package com.dalrevio.iconpackgenerator.activity.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrevio.iconpackgenerator.R;

/**
 * The home screen: one entry for each screen of the app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
