/*
 * Shows one bitmap per list row, optionally labelled with its 1-based position. getView inflates a
 * new row on every call without reusing convertView and sets the bitmap for that position. It then
 * fills in or hides the number label according to showLineNumbers.
 */
package app.themes;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevio.iconpackgenerator.R;

public class ThemePreviewAdapter extends ArrayAdapter<Bitmap> {

    /**
     * Public and mutable; it is read in each getView call, so a change affects only rows built
     * afterwards.
     */
    public boolean showLineNumbers;
    public final Bitmap[] bitmaps;
    public final Context context;

    public ThemePreviewAdapter(Context context, Bitmap[] bitmaps, boolean showLineNumbers) {
        super(context, -1, bitmaps);
        this.context = context;
        this.bitmaps = bitmaps;
        this.showLineNumbers = showLineNumbers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView =
                inflater.inflate(R.layout.themeview_adapter, parent, false);

        ImageView img = rowView.findViewById(R.id.img);
        img.setImageBitmap(bitmaps[position]);

        if (showLineNumbers) {
            ((TextView) rowView.findViewById(R.id.line_number)).setText("" + (position + 1));
        } else {
            // GONE rather than INVISIBLE, so the label takes up no space.
            rowView.findViewById(R.id.line_number).setVisibility(View.GONE);
        }


        return rowView;
    }
}
