/*
 * Shares the activity's image with one app chosen by package name. If PhotoActivity reports the
 * package missing, a toast is shown and nothing is sent. Otherwise a SEND intent with the share
 * URI as a PNG stream and a recommendation text is started. Exceptions are printed and reported to
 * ErrorReportTask.
 */
package app.parser;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixritro.photoframes.laptopphotoeffects.PhotoActivity;

public final class WhatsAppShareListener implements View.OnClickListener {
    public final PhotoActivity activity;

    public WhatsAppShareListener(PhotoActivity photoActivity) {
        activity = photoActivity;
    }

    @Override
    public final void onClick(View view) {
        // The install check comes first, so a missing package leads to the toast rather than a
        // failed start.
        if (activity.isAppInstalled("com.whatsapp")) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                // The fixed package sends the intent straight to that app, with no chooser.
                intent.setPackage("com.whatsapp");
                intent.putExtra("android.intent.extra.STREAM", activity.getShareUri());
                intent.setType("image/png");
                // The store link uses getPackageName(), read at run time.
                intent.putExtra("android.intent.extra.TEXT", "\n Let me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n");
                // The read permission lets the receiving app read the
                // stream URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
                // String.valueOf keeps a null message from putting null into the report array.
                new ErrorReportTask().execute(new String[]{"PhotoActivity - Whatsappshare", String.valueOf(exception.getMessage())});
            }
        } else {
            Toast.makeText(activity, "Whatsapp is not installed in your mobile.", Toast.LENGTH_SHORT).show();
        }
    }
}
