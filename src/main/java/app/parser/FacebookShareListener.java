/*
 * Shares the activity's image with one app chosen by package name. The click first asks
 * PhotoActivity whether that package is installed; if not, a short toast is shown and nothing is
 * sent. Otherwise a SEND intent carrying getShareUri() as a PNG stream plus a recommendation text
 * is started. Failures are printed and passed to ErrorReportTask.
 */
package app.parser;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixritro.photoframes.laptopphotoeffects.PhotoActivity;

public final class FacebookShareListener implements View.OnClickListener {
    public final PhotoActivity activity;

    public FacebookShareListener(PhotoActivity photoActivity) {
        activity = photoActivity;
    }

    @Override
    public final void onClick(View view) {
        // Checking first keeps the package-targeted intent from being sent to an app that is not
        // present.
        if (activity.isAppInstalled("com.facebook.katana")) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.STREAM", activity.getShareUri());
                intent.setType("image/png");
                // Setting the package sends the intent straight to that app, with no chooser.
                intent.setPackage("com.facebook.katana");
                // The store link is built from getPackageName() at run time.
                intent.putExtra("android.intent.extra.TEXT", "\n Let me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n");
                // The read permission lets the target app open the
                // shared stream URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
                // String.valueOf turns a null message into the text "null", so the array never
                // holds null.
                new ErrorReportTask().execute(new String[]{"PhotoActivity - FBShare", String.valueOf(exception.getMessage())});
            }
        } else {
            Toast.makeText(activity, "Facebook is not installed in your mobile.", Toast.LENGTH_SHORT).show();
        }
    }
}
