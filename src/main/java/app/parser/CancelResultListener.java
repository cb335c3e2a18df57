/*
 * Ends the apps screen on click, returning result code 2 with a boolean "type" extra set to false.
 */
package app.parser;

import android.content.Intent;
import android.view.View;

import com.ixritro.photoframes.laptopphotoeffects.AppsActivity;

public final class CancelResultListener implements View.OnClickListener {
    public final AppsActivity activity;

    public CancelResultListener(AppsActivity appsActivity) {
        activity = appsActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("type", false);
        // ConfirmResultListener uses the same code 2, so the caller can tell them apart only by
        // the "type" extra.
        activity.setResult(2, intent);
        activity.finish();
    }
}
