/*
 * Renders each row of a list of image file paths as a 100x100 preview. The decoded file fills the
 * square and a bundled robot icon is drawn over its centre. When a path cannot be decoded, the row
 * is returned without an image, and a dialog and an analytics event are raised instead. The
 * reported set limits that to once per path for the adapter's lifetime. Each getView call draws
 * into a newly allocated bitmap and canvas, so rows already on screen keep their own pixels.
 */
package com.dalrevio.iconpackgenerator.adapters.importadagalleria;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

import java.util.HashSet;
import java.util.Set;

public class ConfigurationsAdapterImported extends ArrayAdapter<String>{
    private final Context context;
    private final String[] paths;
    private Canvas canvas;
    private Bitmap iconBitmap;
    private Bitmap canvasBitmap;
    /**
     * Paths already reported as undecodable; HashSet.add returns false for a repeat, which is what
     * suppresses the dialog and event on later redraws.
     */
    private final Set<String> reported = new HashSet<>();

    public ConfigurationsAdapterImported(Context context, String[] paths) {
        // The resource id -1 is never used because getView is overridden and inflates its own
        // layout.
        super(context, -1, paths);
        this.context = context;
        this.paths = paths;
        canvasBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(canvasBitmap);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh bitmap is needed per row because the previous one is now owned by an earlier
        // row's ImageView, and drawing into it again would change that row too.
        canvasBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(canvasBitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.configurations_adapter, parent, false);
        ImageView imageView = rowView.findViewById(R.id.img);

        final String path = paths[position];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // decodeFile returns null when the file is missing or its format is not supported, which
        // sends control to the else branch.
        Bitmap img = BitmapFactory.decodeFile(path,options);

        if (img != null) {
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, 100, 100);
            // A null source rect takes the whole image, stretched to 100x100 without keeping its
            // aspect ratio; for example, a 200x50 image is halved horizontally and doubled
            // vertically.
            canvas.drawBitmap(img, null, rect, paint);

            Paint iconMask = new Paint();
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_droid);
            // The icon gets a 70x70 square with a 15-pixel margin on each side.
            Rect rectMask = new Rect(15, 15, 85, 85);
            canvas.drawBitmap(icon, null, rectMask, iconMask);

            imageView.setImageBitmap(canvasBitmap);
            iconBitmap = canvasBitmap;
        } else if (reported.add(path)) {
            // Once per file, not on every redraw of its row
            //Imposta alert dialog per problemi con importazione
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The Ok button's listener is empty, so tapping it only dismisses the dialog.
            builder.setMessage(R.string.immagine_non_supportata)
                    .setCancelable(true)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

            // The path is sent with the event, so each undecodable file can be identified in
            // analytics.
            Analytics.logEventWithAttribute("issue_importedImage", "nomefile", path);

        }

        return rowView;
    }
}
