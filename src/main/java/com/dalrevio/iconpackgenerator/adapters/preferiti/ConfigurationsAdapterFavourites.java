/*
 * Draws a 100x100 preview of one saved favourite icon configuration per JSONObject row. The
 * preview is a two-colour linear-gradient background, either square or rounded, then an optional
 * outline, then the robot icon at the stored alpha. Every field is read with optString and parsed
 * with Integer.parseInt. A missing key yields "" and a non-numeric value also fails, so either one
 * throws NumberFormatException for that row. The colour fields are packed ARGB ints passed
 * directly to the shader and the paint.
 */
package com.dalrevio.iconpackgenerator.adapters.preferiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dalrevio.iconpackgenerator.R;

import org.json.JSONObject;

public class ConfigurationsAdapterFavourites extends ArrayAdapter<JSONObject>{
    private final Context context;
    private final JSONObject[] objs;
    private Canvas canvas;
    private Bitmap iconBitmap;
    private Bitmap canvasBitmap;

    public ConfigurationsAdapterFavourites(Context context, JSONObject[] objs) {
        super(context, -1, objs);
        this.context = context;
        this.objs = objs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new bitmap is allocated for each row so that earlier rows' ImageViews are not drawn
        // over.
        canvasBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(canvasBitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.configurations_adapter, parent, false);
        ImageView imageView = rowView.findViewById(R.id.img);


        // All eight values are read before drawing starts, so one bad field aborts the row before
        // anything is drawn.
        int iconback_firstcolor = Integer.parseInt(objs[position].optString("iconback_firstcolor"));
        int iconback_secondcolor = Integer.parseInt(objs[position].optString("iconback_secondcolor"));
        int iconback_direction = Integer.parseInt(objs[position].optString("iconback_direction"));
        int iconback_direction2 = Integer.parseInt(objs[position].optString("iconback_direction2"));
        int iconback_roundedborder = Integer.parseInt(objs[position].optString("iconback_roundedborder"));
        int iconback_bordersthickness = Integer.parseInt(objs[position].optString("iconback_bordersthickness"));
        int iconback_borderscolor = Integer.parseInt(objs[position].optString("iconback_borderscolor"));
        int transparency = Integer.parseInt(objs[position].optString("transparency"));

        int firstColor = iconback_firstcolor;
        int secondColor = iconback_secondcolor;

        Paint backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        // The gradient axis runs from (0, direction2) to (direction, 100), and MIRROR reflects it
        // beyond those points; for example, direction=100 and direction2=0 give a diagonal from
        // top-left to bottom-right.
        Shader shader = new LinearGradient(0, iconback_direction2, iconback_direction, 100, new int[]{firstColor, secondColor}, null, Shader.TileMode.MIRROR);
        backgroundPaint.setShader(shader);

        // The rounded rect is inset by half the stroke width so the outline drawn later on the
        // same edges stays inside the bitmap; thickness 10 gives 5..95, and the stroke covers
        // 0..10 and 90..100, while an odd thickness 5 truncates to an inset of 2.
        if(iconback_roundedborder > 0){
            canvas.drawRoundRect(iconback_bordersthickness/2,iconback_bordersthickness/2,100-iconback_bordersthickness/2,100-iconback_bordersthickness/2,iconback_roundedborder,iconback_roundedborder,backgroundPaint);
        }else {
            // The square case fills the whole bitmap, so a square outline drawn at 0..100 has half
            // its stroke outside the bitmap.
            canvas.drawRect(0, 0, 100, 100, backgroundPaint);
        }

        Paint backgroundBordersPaint = new Paint();
        backgroundBordersPaint.setColor(iconback_borderscolor);
        backgroundBordersPaint.setStyle(Paint.Style.STROKE);
        backgroundBordersPaint.setAntiAlias(true);
        backgroundBordersPaint.setDither(true);
        backgroundBordersPaint.setStrokeWidth(iconback_bordersthickness);

        // Thickness 0 skips the outline entirely; Android treats a stroke width of 0 as a
        // one-pixel hairline, which would otherwise still be drawn.
        if(iconback_bordersthickness!=0){
            if(iconback_roundedborder > 0){
                canvas.drawRoundRect(iconback_bordersthickness/2,iconback_bordersthickness/2,100-iconback_bordersthickness/2,100-iconback_bordersthickness/2,iconback_roundedborder,iconback_roundedborder,backgroundBordersPaint);
            }else {
                canvas.drawRect(0, 0, 100, 100, backgroundBordersPaint);
            }
        }

        Paint paintIcon = new Paint();
        // setAlpha expects 0..255 and affects only the icon, not the background or outline.
        paintIcon.setAlpha(transparency);

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_droid);
        Rect rect = new Rect(15, 15, 85, 85);
        canvas.drawBitmap(icon, null, rect, paintIcon);

        imageView.setImageBitmap(canvasBitmap);
        iconBitmap = canvasBitmap;

        return rowView;
    }
}
