/*
 * Draws a 100 by 100 preview of an icon style for each JSON configuration in a list: a gradient
 * fill, then an optional border, then the ic_droid icon, and sets the result on the row's
 * ImageView. Each getView call inflates a new row and a new bitmap and overwrites the b, canvas
 * and bm fields, so those fields hold only the last row drawn.
 */
package com.dalrevio.iconpackgenerator.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

public class ConfigurationsAdapterFavourites extends ArrayAdapter<JSONObject> {
	private final Context context;
	private final JSONObject[] objs;
	private Bitmap b;
	private Canvas canvas;
	private Bitmap bm;

	public ConfigurationsAdapterFavourites(Context context, JSONObject[] objs) {
		super(context, -1, objs);
		this.context = context;
		this.objs = objs;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(b);
		canvas.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		//Inflater
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.configurations_adapter, parent, false);

		//Get ImageView
		ImageView imageView = (ImageView) rowView.findViewById(R.id.img);

		//Get attributes
		int iconback_firstColor = Integer.parseInt(objs[position].optString("iconback_firstcolor"));
		// optString gives an empty string for a missing key, and parseInt then throws, so every
		// key read here must hold a numeric string.
		int iconback_secondColor = Integer.parseInt(objs[position].optString("iconback_secondcolor"));
		int direction = Integer.parseInt(objs[position].optString("iconback_direction"));
		int direction2 = Integer.parseInt(objs[position].optString("iconback_direction2"));
		int iconback_radius = Integer.parseInt(objs[position].optString("iconback_roundedborder"));
		int iconback_borderThickness = Integer.parseInt(objs[position].optString("iconback_bordersthickness"));
		int iconback_borderColor = Integer.parseInt(objs[position].optString("iconback_borderscolor"));
		int opacity = Integer.parseInt(objs[position].optString("transparency"));

		// This paint will be used for background/border manipulation
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);

		// Gradient with the colors (Linear)
		Shader shader = new LinearGradient(0, direction2, direction, 100, new int[]{iconback_firstColor, iconback_secondColor}, null, Shader.TileMode.MIRROR);
		// The gradient runs from (0, direction2) to (direction, 100), and MIRROR tiling reflects
		// it past those two ends.
		paint.setShader(shader);

		// Draws rectangle depending on various value given from the user
		if (iconback_radius > 0) {
			// The rect is inset by half the border thickness, using integer division: a thickness
			// of 5 gives 2, so the rect spans 2 to 98. The border below uses the same rect, so its
			// centred stroke stays inside the 100 pixel bitmap.
			canvas.drawRoundRect(iconback_borderThickness / 2, iconback_borderThickness / 2, 100 - (iconback_borderThickness / 2), 100 - (iconback_borderThickness / 2), iconback_radius, iconback_radius, paint);
		} else {
			canvas.drawRect(0, 0, 100, 100, paint);
		}

		// This paint will be used for the border drawing and color manipulation
		Paint paint1 = new Paint();
		paint1.setColor(iconback_borderColor);
		paint1.setStyle(Paint.Style.STROKE);
		paint1.setAntiAlias(true);
		paint1.setDither(true);

		// Draws border depending from its size
		paint1.setStrokeWidth(iconback_borderThickness);
		// A thickness of 0 draws no border.
		if (iconback_borderThickness != 0) {
			if (iconback_radius > 0) {
				canvas.drawRoundRect(iconback_borderThickness / 2, iconback_borderThickness / 2, 100 - (iconback_borderThickness / 2), 100 - (iconback_borderThickness / 2), iconback_radius, iconback_radius, paint1);
			} else {
				canvas.drawRect(0, 0, 100, 100, paint1);
			}
		}

		// Draws icon
		Paint paint2 = new Paint();
		// The transparency value is used as an alpha from 0 to 255, so 255 draws the icon fully
		// opaque and 0 hides it.
		paint2.setAlpha(opacity);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_droid);
		// The icon fills the centre 70 by 70 area, which leaves a 15 pixel margin of background on
		// each side.
		Rect dstRectForRender = new Rect(15, 15, 85, 85);
		canvas.drawBitmap(bitmap, null, dstRectForRender, paint2);

		bm = b;

		//Set Icon
		imageView.setImageBitmap(bm);

		return rowView;
	}

}
