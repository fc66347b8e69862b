/*
 * Renders each JSON configuration as a list row showing a 100x100 icon-background preview: a
 * two-colour linear gradient, optionally rounded, then an optional border stroke, then the
 * ic_droid drawable at the configured alpha. Every getView call inflates a new row, ignoring
 * convertView, and replaces the canvas and preview fields with a fresh bitmap.
 */
package app.preview;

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

public class ConfigPreviewAdapter
  extends ArrayAdapter<JSONObject>
{
  public final JSONObject[] configs;
  public final Context context;
  /**
   * Overwritten on each getView call, so these only hold the last row drawn.
   */
  public Canvas canvas;
  public Bitmap preview;
  
  public ConfigPreviewAdapter(Context context, JSONObject[] configs)
  {
    super(context, -1, configs);
    this.context = context;
    this.configs = configs;
  }
  
  // Renders a 100x100 preview of the icon background described by the configuration
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    this.preview = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    this.canvas = new Canvas(this.preview);
    this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    View rowView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.configurations_adapter, parent, false);
    ImageView imageView = rowView.findViewById(R.id.img);
    // Each key must hold a decimal integer string, or Integer.parseInt throws
    // NumberFormatException; colours are packed ARGB ints and may be negative.
    int firstColor = Integer.parseInt(this.configs[position].optString("iconback_firstcolor"));
    int secondColor = Integer.parseInt(this.configs[position].optString("iconback_secondcolor"));
    int direction = Integer.parseInt(this.configs[position].optString("iconback_direction"));
    int direction2 = Integer.parseInt(this.configs[position].optString("iconback_direction2"));
    int roundedBorder = Integer.parseInt(this.configs[position].optString("iconback_roundedborder"));
    int borderThickness = Integer.parseInt(this.configs[position].optString("iconback_bordersthickness"));
    int borderColor = Integer.parseInt(this.configs[position].optString("iconback_borderscolor"));
    int transparency = Integer.parseInt(this.configs[position].optString("transparency"));
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
    // The gradient runs from (0, direction2) to (direction, 100); with direction 0 and direction2
    // 0 it is a vertical fade from firstColor at the top to secondColor at the bottom.
    Shader gradient = new LinearGradient(0.0F, direction2, direction, 100.0F, new int[] { firstColor, secondColor }, null, Shader.TileMode.MIRROR);
    paint.setShader(gradient);
    if (roundedBorder > 0) {
      // Inset by half the border so a centred stroke stays inside the bitmap; thickness 10 gives a
      // rectangle from 5 to 95, and integer division insets thickness 5 by 2.
      this.canvas.drawRoundRect(borderThickness / 2, borderThickness / 2, 100 - borderThickness / 2, 100 - borderThickness / 2, roundedBorder, roundedBorder, paint);
    } else {
      this.canvas.drawRect(0.0F, 0.0F, 100.0F, 100.0F, paint);
    }
    // A fresh Paint, so the border is a solid colour and not gradient-filled.
    paint = new Paint();
    paint.setColor(borderColor);
    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setStrokeWidth(borderThickness);
    // Skipped at zero, since Android draws a stroke width of 0 as a one-pixel hairline.
    if (borderThickness != 0) {
      if (roundedBorder > 0) {
        this.canvas.drawRoundRect(borderThickness / 2, borderThickness / 2, 100 - borderThickness / 2, 100 - borderThickness / 2, roundedBorder, roundedBorder, paint);
      } else {
        this.canvas.drawRect(0.0F, 0.0F, 100.0F, 100.0F, paint);
      }
    }
    Paint iconPaint = new Paint();
    iconPaint.setAlpha(transparency);
    Bitmap icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_droid);
    // Scales the icon into a centred 70x70 square with 15-pixel margins.
    Rect iconBounds = new Rect(15, 15, 85, 85);
    this.canvas.drawBitmap(icon, null, iconBounds, iconPaint);
    imageView.setImageBitmap(this.preview);
    return rowView;
  }
}
