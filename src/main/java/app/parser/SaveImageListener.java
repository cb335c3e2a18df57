/*
 * Captures the editing layout of SecondActivity as an image and moves on to the effects screen.
 * The click hides the background panel and clears AppState.bgsVisible. It then draws
 * activity.layoutForSaving into a bitmap, writes it as a JPEG into the cache directory, stores the
 * path in AppState.savedImagePath and starts EffectsActivity. Any failure is reported and no
 * screen is started.
 */
package app.parser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixritro.photoframes.laptopphotoeffects.EffectsActivity;
import com.ixritro.photoframes.laptopphotoeffects.SecondActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SaveImageListener implements View.OnClickListener {
    public final SecondActivity activity;

    public SaveImageListener(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public final void onClick(View view) {
        // Flag and visibility change together, the same pairing ToggleBackgroundsListener keeps.
        AppState.bgsVisible = false;
        activity.bgslayout.setVisibility(View.GONE);
        try {
            // Render the layout into a bitmap and store it as a timestamped JPEG for the effects screen
            Bitmap createBitmap = Bitmap.createBitmap((activity.layoutForSaving).getWidth(), (activity.layoutForSaving).getHeight(), Bitmap.Config.ARGB_8888);
            (activity.layoutForSaving).draw(new Canvas(createBitmap));
            // Names have one-second resolution, so two saves in the same second reuse a name and
            // the second overwrites the first.
            String str = activity.getCacheDir().getAbsolutePath() + File.separator + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
            // Set before writing, so if writing fails the shared path still points at a missing or
            // partial file.
            AppState.savedImagePath = str;
            File file = new File(AppState.savedImagePath);
            // Try-with-resources closes the stream even when compress throws.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // Quality 75 of 100; JPEG has no alpha, so transparency in the ARGB bitmap is
                // lost.
                createBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream);
                fileOutputStream.flush();
            }
            // Started only after the file is written and closed.
            activity.startActivity(new Intent(activity, EffectsActivity.class));
        } catch (Exception exception) {
            new ErrorReportTask().execute(new String[]{"SecondActivity - save", exception.getLocalizedMessage()});
        }
    }
}
