/*
 * Opens a mailto view intent prefilled with the app name as subject, a recommendation text
 * carrying the store listing address, and the activity's current image URI as an attachment.
 * Failures are reported with the message passed through String.valueOf, so a null message is sent
 * as the text "null".
 */
package app.parser;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixritro.photoframes.laptopphotoeffects.PhotoActivity;
import com.ixritro.photoframes.laptopphotoeffects.R;

public final class PhotoEmailClickListener implements View.OnClickListener {
	public final PhotoActivity activity;

	public PhotoEmailClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW);
			emailIntent.setType("text/plain");
			// Lets the receiving app read the attached content URI.
			emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
			emailIntent.putExtra(Intent.EXTRA_TEXT, "\n Let me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n");
			emailIntent.setData(Uri.parse("mailto:"));
			// The value from getImageUri is attached as returned, with no check here.
			emailIntent.putExtra(Intent.EXTRA_STREAM, activity.getImageUri());
			activity.startActivity(emailIntent);
		} catch (Exception e) {
			new ErrorReportTask().execute(new String[]{"PhotoActivity - gmail", String.valueOf(e.getMessage())});
		}
	}
}
