package com.dalrevio.iconpackgenerator.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalrevio.iconpackgenerator.AppTest;
import com.dalrevio.iconpackgenerator.R;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void homeShowsAnEntryForEachScreen() {
        MainActivity activity = home();
        int[] entries = {R.id.manuale_entry, R.id.preferiti_entry, R.id.importa_entry, R.id.temi_entry};
        int[] titles = {R.string.manuale_title, R.string.preferiti_title, R.string.importa_title, R.string.temi_title};
        for (int i = 0; i < entries.length; i++) {
            TextView entry = activity.findViewById(entries[i]);
            assertTrue(entry.isShown());
            assertEquals(activity.getString(titles[i]), entry.getText().toString());
        }
    }
}
