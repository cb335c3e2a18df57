/*
 * Opens SecondActivity from MainActivity on click. If starting it throws, the message is posted
 * through ErrorReportTask under a label naming the start button, and nothing is thrown to the
 * caller.
 */
package app.parser;

import android.content.Intent;
import android.view.View;

import com.ixritro.photoframes.laptopphotoeffects.MainActivity;
import com.ixritro.photoframes.laptopphotoeffects.SecondActivity;

public final class MainStartClickListener implements View.OnClickListener {
	public final MainActivity activity;

	public MainStartClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			activity.startActivity(new Intent(activity, SecondActivity.class));
		} catch (Exception localException) {
			new ErrorReportTask().execute(new String[]{"MainActivity - startBtn - click", localException.getLocalizedMessage()});
		}
	}
}
