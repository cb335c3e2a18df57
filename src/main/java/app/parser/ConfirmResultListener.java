/*
 * Ends the apps screen on click, returning result code 2 with the boolean "type" extra set to
 * true.
 */
package app.parser;

import android.content.Intent;
import android.view.View;

import com.ixritro.photoframes.laptopphotoeffects.AppsActivity;

public final class ConfirmResultListener implements View.OnClickListener {
    public final AppsActivity activity;

    public ConfirmResultListener(AppsActivity appsActivity) {
        activity = appsActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("type", true);
        // CancelResultListener sends the same result code with false, so only the extra separates
        // the two outcomes.
        activity.setResult(2, intent);
        activity.finish();
    }
}
