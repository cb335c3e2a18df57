/*
 * Opens the app's store listing. It first tries a view intent pinned to the store app's package;
 * if no activity handles that, it repeats the view intent unpinned so any capable app can take it.
 */
package app.parser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixritro.photoframes.laptopphotoeffects.MainActivity;

public final class RateAppClickListener implements View.OnClickListener {
	public final MainActivity activity;

	public RateAppClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
			intent.setPackage("com.android.vending");
			activity.startActivity(intent);
		} catch (ActivityNotFoundException localActivityNotFoundException)  {
			// The fallback is outside any try, and only this path records a click report.
			activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
			new ClickReportTask().execute(new String[]{"Rate it :http"});
		} catch (Exception localException) {
			// Any other exception from the first attempt is sent as an error report, and no
			// fallback is tried.
			new ErrorReportTask().execute(new String[]{"MainActivity - rateit", localException.getLocalizedMessage()});
		}
	}
}
