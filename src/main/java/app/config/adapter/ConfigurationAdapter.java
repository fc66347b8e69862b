/*
 * Turns a list of image file paths into preview rows. Each row decodes its file, draws it
 * stretched to 100 by 100 with the ic_droid drawable on top, and shows the result in the row's
 * ImageView. A file that cannot be decoded shows a dialog and logs an analytics event once per
 * path. The preview and canvas fields are replaced on every getView call, so they hold the row
 * drawn last.
 */
package app.config.adapter;

import androidx.appcompat.app.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

import com.dalrevio.iconpackgenerator.R;

import java.util.HashSet;
import java.util.Set;

public class ConfigurationAdapter extends ArrayAdapter<String>{
	  public final Context context;
	  public final String[] paths;
	  public Canvas canvas;
	  public Bitmap preview;
	  private final Set<String> reported = new HashSet<>();

	  public ConfigurationAdapter(Context context, String[] paths) {
	    // getView inflates its own layout instead of using this -1 id.
	    super(context, -1, paths);
	    this.context = context;
	    this.paths = paths;
	    preview = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
	    canvas = new Canvas(preview);
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
		    // Each row needs its own bitmap because the ImageView keeps a reference to it;
		    // redrawing one shared bitmap would change every row already shown.
		    preview = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		    canvas = new Canvas(preview);
		    canvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View rowView = inflater.inflate(R.layout.configurations_adapter, parent,
	        false);
	    ImageView img = rowView.findViewById(R.id.img);
	    String s = paths[position];

	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inPreferredConfig=Bitmap.Config.ARGB_8888;
	    Bitmap myBitmap = BitmapFactory.decodeFile(s,options);
	    if(myBitmap!=null){
	    Paint paint = new Paint();
	    // A null source rectangle draws the whole decoded image stretched into 100 by 100,
	    // whatever its aspect ratio.
	    Rect dest= new Rect(0,0,100,100);
	    canvas.drawBitmap(myBitmap, null, dest, paint);

		final Paint paintT = new Paint();
		Bitmap temp = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.ic_droid);
		// 15 to 85 gives a 70 by 70 overlay centered with a 15 pixel margin on each side.
		Rect destT = new Rect(15, 15, 85, 85);
		canvas.drawBitmap(temp, null, destT, paintT);
		
	  	img.setImageBitmap(preview);

	  	
	    }else if(reported.add(s)){
			// the file could not be decoded: tell the user and report the file name, once per file
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.immagine_non_supportata);
			builder.setCancelable(true);
			DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				};
			builder.setPositiveButton("Ok", okListener);
			builder.show();
			
			Analytics.logEventWithAttribute("issue_importedImage","nomefile",s);

	    }
	    
	    // The row is returned even when decoding failed, and then it has no image set.
	    return rowView;
	  }

	}
