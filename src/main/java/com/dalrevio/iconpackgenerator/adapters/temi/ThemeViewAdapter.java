/*
 * Shows one bitmap per row of an ArrayAdapter list. When line_numbers is set, each row also
 * carries a 1-based line number label; otherwise the label is removed from the layout.
 */
package com.dalrevio.iconpackgenerator.adapters.temi;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevio.iconpackgenerator.R;

public class ThemeViewAdapter extends ArrayAdapter<Bitmap>{
    private final Context context;
    private final Bitmap[] images;
    /**
     * Fixed at construction; it decides for every row whether the number label is shown.
     */
    private boolean line_numbers;

    public ThemeViewAdapter(Context context, Bitmap[] images, boolean line_numbers) {
        super(context, -1, images);
        this.context = context;
        this.images = images;
        this.line_numbers = line_numbers;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored, so every call inflates a new row.
        View rowView = inflater.inflate(R.layout.themeview_adapter, parent, false);
        ImageView imageView = rowView.findViewById(R.id.img);

        imageView.setImageBitmap(images[position]);

        //Logica numero di linea
        if(line_numbers){
            TextView line_number = rowView.findViewById(R.id.line_number);
            // The label is 1-based, so position 0 shows "1" and position 4 shows "5".
            line_number.setText(""+(position+1));
        }else{
            TextView line_number = rowView.findViewById(R.id.line_number);
            // GONE removes the label from the layout, so it takes no space, unlike INVISIBLE.
            line_number.setVisibility(View.GONE);
        }

        return rowView;
    }
}
