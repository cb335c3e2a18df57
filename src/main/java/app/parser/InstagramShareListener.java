/*
 * Sends the activity's image to one app chosen by package name, after PhotoActivity's
 * isAppInstalled check. When installed, a SEND intent with the share URI as a PNG stream and a
 * recommendation text is started; when not, a toast explains it. Exceptions from building or
 * starting the intent are printed and reported.
 */
package app.parser;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixritro.photoframes.laptopphotoeffects.PhotoActivity;

public final class InstagramShareListener implements View.OnClickListener {
    public final PhotoActivity activity;

    public InstagramShareListener(PhotoActivity photoActivity) {
        activity = photoActivity;
    }

    @Override
    public final void onClick(View view) {
        // A missing package goes to the toast branch instead of a failed start.
        if (activity.isAppInstalled("com.instagram.android")) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.STREAM", activity.getShareUri());
                intent.setType("image/png");
                // The fixed package means only that app can receive it.
                intent.setPackage("com.instagram.android");
                // The Play Store link uses this app's own package name, read at run time.
                intent.putExtra("android.intent.extra.TEXT", "\n Let me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n");
                // Without the read permission, the receiver cannot read
                // the stream URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
                // A null message becomes the string "null" through String.valueOf.
                new ErrorReportTask().execute(new String[]{"PhotoActivity - Instashare", String.valueOf(exception.getMessage())});
            }
        } else {
            Toast.makeText(activity, "Instagram is not installed in your mobile.", Toast.LENGTH_SHORT).show();
        }
    }
}
