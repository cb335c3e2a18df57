/*
 * Opens a share chooser that offers the PhotoActivity's current image URI as a PNG together with a
 * recommendation text. If anything throws, the message is reported through ErrorReportTask;
 * String.valueOf turns a null message into "null".
 */
package app.parser;

import android.content.Intent;
import android.view.View;

import com.ixritro.photoframes.laptopphotoeffects.PhotoActivity;

public final class PhotoShareClickListener implements View.OnClickListener {
	public final PhotoActivity activity;

	public PhotoShareClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			Intent i = new Intent();
			i.setAction(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_STREAM, activity.getImageUri());
			i.putExtra(Intent.EXTRA_TEXT, "\n Let me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n");
			i.setType("image/png");
			activity.startActivity(Intent.createChooser(i, "Send to..."));
		} catch (Exception e) {
			new ErrorReportTask().execute(new String[]{"PhotoActivity - moreshare", String.valueOf(e.getMessage())});
		}
	}
}
