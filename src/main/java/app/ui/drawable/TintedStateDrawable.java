/*
 * Wraps one drawable, or a separate normal and selected pair, in a state list and recolours it
 * whenever its state changes. The selected entry is added before the empty catch-all entry, and
 * isStateful returns true so state updates keep arriving. onStateChange scans the new states, sets
 * an SRC_IN colour filter with selectedColor or normalColor, and then lets StateListDrawable
 * choose the child to show.
 */
package app.ui.drawable;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

@SuppressLint("InlinedApi")
public class TintedStateDrawable extends StateListDrawable {

	public int normalColor;
	public int selectedColor;

	public TintedStateDrawable(Drawable drawable, int normalColor, int selectedColor) {
		// mutate() gives this instance its own drawable state, so the colour filter does not
		// spread to other drawables loaded from the same resource.
		drawable = drawable.mutate();
		// StateListDrawable uses the first entry that matches, and the empty set matches every
		// state, so the selected entry has to come first.
		this.addState(new int[]{android.R.attr.state_selected}, drawable);
		this.addState(new int[]{}, drawable);
		this.normalColor = normalColor;
		this.selectedColor = selectedColor;
	}

	public TintedStateDrawable(Drawable normalDrawable, Drawable selectedDrawable, int normalColor, int selectedColor) {
		Drawable normal = normalDrawable.mutate();
		Drawable selected = selectedDrawable.mutate();
		this.addState(new int[]{android.R.attr.state_selected}, selected);
		this.addState(new int[]{}, normal);
		this.normalColor = normalColor;
		this.selectedColor = selectedColor;
	}

	@Override
	public boolean isStateful() {
		return true;
	}

	/*
	 * Tints with the selected color while selected,
	 * otherwise with the normal color.
	 */
	@Override
	public boolean onStateChange(int[] states) {
		boolean selected = false;

		for (int state : states) {
			if (state == android.R.attr.state_selected) {
				selected = true;
			}
		}

		if (selected) {
			super.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
		} else {
			super.setColorFilter(normalColor, PorterDuff.Mode.SRC_IN);
		}
		// The filter is set before the parent chooses the child, and the parent's return value
		// reports whether the drawable changed.
		return super.onStateChange(states);
	}
}
