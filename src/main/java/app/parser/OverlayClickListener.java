/*
 * Reports the chosen overlay to the EffectsActivity callback with type code 1. Position 0 sends a
 * transparent drawable; any other position sends the thumbnail id stored at that index.
 */
package app.parser;

import android.view.View;

import com.ixritro.photoframes.laptopphotoeffects.R;

public final class OverlayClickListener implements View.OnClickListener {
	public final int position;
	public final OverlayAdapter adapter;

	public OverlayClickListener(int position, OverlayAdapter adapter) {
		this.position = position;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (position == 0) {
			adapter.changeImage.onItemSelected(R.drawable.transparent25x25, 1);
		} else {
			adapter.changeImage.onItemSelected(adapter.overlayThumbIds[position], 1);
		}
	}
}
