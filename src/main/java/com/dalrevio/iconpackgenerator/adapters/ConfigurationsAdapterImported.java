/*
 * Draws a 100 by 100 preview for each image file path in a list. The file decoded from the path at
 * the given position is stretched over the whole square as the background, and the ic_droid icon
 * is drawn in the middle. getView inflates a new row and makes a new bitmap and canvas on every
 * call, replacing the ones set up in the constructor, so the fields hold only the last preview
 * drawn.
 */
package com.dalrevio.iconpackgenerator.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dalrevio.iconpackgenerator.R;

public class ConfigurationsAdapterImported extends ArrayAdapter<String> {
	private final Context context;
	private final String[] paths;
	private Bitmap b;
	private Canvas canvas;
	private Bitmap bm;

	public ConfigurationsAdapterImported(Context context, String[] paths) {
		super(context, -1, paths);
		this.context = context;
		this.paths = paths;
		b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(b);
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

		//Get Image to display
		String fileName = paths[position];

		//Get Bitmap
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// decodeFile returns null when the path cannot be read or decoded. The null check below
		// then leaves the background transparent, while the icon is still drawn.
		Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);

		// Draws background with canvas
		Paint paint = new Paint();
		Rect dstRectForRender = new Rect(0, 0, 100, 100);
		if (bitmap != null) canvas.drawBitmap(bitmap, null, dstRectForRender, paint);

		// Draws icon
		Paint paint2 = new Paint();
		Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_droid);
		// The icon takes the centre 70 by 70 pixels and is drawn over whatever background was
		// decoded.
		Rect dstRectForRender2 = new Rect(15, 15, 85, 85);
		canvas.drawBitmap(bitmap2, null, dstRectForRender2, paint2);

		bm = b;

		//Set Icon
		imageView.setImageBitmap(bm);

		return rowView;
	}

}
