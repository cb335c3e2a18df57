/*
 * On click, runs the PhotoActivity's pending back action when backAction is set, and otherwise
 * finishes the activity.
 */
package app.parser;

import android.view.View;

import com.ixritro.photoframes.laptopphotoeffects.PhotoActivity;

public final class PhotoBackClickListener implements View.OnClickListener {
	public final PhotoActivity activity;

	public PhotoBackClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.backAction != null)
			activity.runBackAction();
		else
			activity.finish();
	}
}
