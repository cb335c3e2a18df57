/*
 * Opens this app's Play Store page so the user can rate it. The first attempt targets the Play
 * Store app by package; if no activity handles that, the same URL is opened by any handler and a
 * click report is sent. Other exceptions go to ErrorReportTask.
 */
package app.parser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixritro.photoframes.laptopphotoeffects.AppsActivity;

public final class RateAppListener implements View.OnClickListener {
    public final AppsActivity activity;

    public RateAppListener(AppsActivity appsActivity) {
        activity = appsActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            // Restricting to the store package makes startActivity throw ActivityNotFoundException
            // when it is absent, which selects the fallback.
            intent.setPackage("com.android.vending");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No Play Store app: open the store page in any handler
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            // Only the fallback path records this click report.
            new ClickReportTask().execute(new String[]{"Rate it :http"});
        } catch (Exception e) {
            // Any other exception from the first attempt is reported; getLocalizedMessage may be
            // null.
            new ErrorReportTask().execute(new String[]{"MainActivity - rateit", e.getLocalizedMessage()});
        }
    }
}
