/*
 * Opens AlbumActivity from MainActivity on click. If starting it throws, the message is posted
 * through ErrorReportTask under a label naming the album button, and nothing is thrown to the
 * caller.
 */
package app.parser;

import android.content.Intent;
import android.view.View;

import com.ixritro.photoframes.laptopphotoeffects.AlbumActivity;
import com.ixritro.photoframes.laptopphotoeffects.MainActivity;

public final class MainAlbumClickListener implements View.OnClickListener {
	public final MainActivity activity;

	public MainAlbumClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			activity.startActivity(new Intent(activity, AlbumActivity.class));
		} catch (Exception localException) {
			new ErrorReportTask().execute(new String[]{"MainActivity - viewAlbum - click", localException.getLocalizedMessage()});
		}
	}
}
