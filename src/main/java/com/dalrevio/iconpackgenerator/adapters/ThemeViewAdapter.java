/*
 * Shows one bitmap per list row, with its 1-based row number beside it if asked. getView inflates
 * a new row for each position and sets the bitmap at that position on the ImageView. Depending on
 * the line_numbers flag, which is fixed at construction, it then either fills in the number text
 * or hides it.
 */
package com.dalrevio.iconpackgenerator.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevio.iconpackgenerator.R;

public class ThemeViewAdapter extends ArrayAdapter<Bitmap> {

    private final Context context;
    private final Bitmap[] images;
    private boolean line_numbers;

    public ThemeViewAdapter(Context context, Bitmap[] images, boolean line_numbers) {
        super(context, -1, images);
        this.context = context;
        this.images = images;
        this.line_numbers = line_numbers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflater
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.themeview_adapter, parent, false);

        // Get ImageView
        ImageView imageView = (ImageView) rowView.findViewById(R.id.img);

        Bitmap bm = images[position];

        // Set Icon
        imageView.setImageBitmap(bm);

        // Line numbers
        if (line_numbers) {
            TextView line_number = (TextView) rowView.findViewById(R.id.line_number);
            // Position is zero-based, so the first row, at position 0, shows 1.
            line_number.setText("" + (position + 1));
        } else {
            TextView line_number = (TextView) rowView.findViewById(R.id.line_number);
            // GONE rather than INVISIBLE, so the hidden number takes no space in the row.
            line_number.setVisibility(View.GONE);
        }


        return rowView;
    }

}
