/*
 * Grid click handler for one mixer layer, chosen by target: "iconback", "iconmask" or "iconupon".
 * It stores the clicked bitmap in the activity's matching field, or a transparent image when the
 * last position is clicked, and then refreshes the preview. An unknown target changes no bitmap
 * but still refreshes.
 */
package app.theme.listener;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.activity.temi.ThemeMixerActivity;

public class MixerItemClickListener implements
		AdapterView.OnItemClickListener {

	public final ThemeMixerActivity activity;
	public final String target;

	public MixerItemClickListener(
			ThemeMixerActivity activity,
			String target) {
		this.activity=activity;
		this.target=target;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// the last grid item stands for "no image"
		if(target.equals("iconback")){
			// With five entries in backBitmaps, positions 0 to 3 pick those bitmaps, and position
			// 4 decodes transparent_image instead of using backBitmaps.get(4).
			if(position==this.activity.backBitmaps.size()-1){
				this.activity.backBitmap=BitmapFactory.decodeResource(this.activity.getResources(),
						R.drawable.transparent_image);
			}else
				this.activity.backBitmap=this.activity.backBitmaps.get(position);
		}else if(target.equals("iconmask")){
			if(position==this.activity.maskBitmaps.size()-1){
				this.activity.maskBitmap=BitmapFactory.decodeResource(this.activity.getResources(),
						R.drawable.transparent_image);
			}else
				this.activity.maskBitmap=this.activity.maskBitmaps.get(position);
		}else if(target.equals("iconupon")){
			if(position==this.activity.uponBitmaps.size()-1){
				this.activity.uponBitmap=BitmapFactory.decodeResource(this.activity.getResources(),
						R.drawable.transparent_image);
			}else
				this.activity.uponBitmap=this.activity.uponBitmaps.get(position);
		}
		// The refresh runs after every click, so the preview always reflects the field just set.
		this.activity.refreshPreview();
	}

}
