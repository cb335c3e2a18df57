/*
 * Chooses one of two actions by mode and casts owner and extra to match. Mode 0 decodes the album
 * photo at the given path and sets it as the device wallpaper. Any other mode launches the camera
 * to write into AppState's temp file through a FileProvider URI under the activity's
 * cameraRequestCode, then closes the select dialog. Failures inside either try are posted through
 * ErrorReportTask.
 */
package app.parser;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ixritro.photoframes.laptopphotoeffects.R;
import com.ixritro.photoframes.laptopphotoeffects.SecondActivity;

import java.io.File;

import dialog.PhotoSelectDialog;

public final class PhotoChoiceClickListener implements View.OnClickListener {
	// 0: set an album photo as wallpaper, otherwise: take a photo with the camera
	public final int mode;
	public final Object owner;
	public final Object extra;

	public PhotoChoiceClickListener(Object owner, Object extra, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.extra = extra;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0: {
				AlbumAdapter adapter = (AlbumAdapter) owner;
				String path = (String) extra;
				Bitmap bitmap;
				// This is obtained before the try, so an exception here is neither caught nor
				// reported.
				WallpaperManager myWallpaperManager
						= WallpaperManager.getInstance(adapter.context.getApplicationContext());

				try {
					bitmap = BitmapFactory.decodeFile(path);
					myWallpaperManager.setBitmap(bitmap);
					Toast.makeText(adapter.context, "Set image as wallpaper.", Toast.LENGTH_SHORT).show();

				} catch (Exception e) {
					e.printStackTrace();
					new ErrorReportTask().execute(new String[]{"AlbumAdapter - Set as wall", e.getLocalizedMessage()});

				}
				return;
			}
			default: {
				SecondActivity activity = (SecondActivity) owner;
				PhotoSelectDialog selectDialog = (PhotoSelectDialog) extra;
				try {
					String authority = activity.getString(R.string.fileprovider_authorities);
					// Throws if tempFile was never set, which skips the camera launch and lands in
					// the catch.
					File tempFile = AppState.accessor.getTempFile();
					Uri uri = FileProvider.getUriForFile(activity, authority, tempFile);
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					// "output" is the MediaStore.EXTRA_OUTPUT key, so the camera writes the
					// full-size photo into tempFile instead of returning it in the result intent.
					intent.putExtra("output", uri);
					activity.startActivityForResult(intent, activity.cameraRequestCode);
					// The dialog is closed only after the camera starts; on failure it stays open.
					selectDialog.dialog.dismiss();
				} catch (Exception e) {
					new ErrorReportTask().execute(new String[]{"SecondActivity - photo_select_dialog-Camera click", e.getLocalizedMessage()});
					e.printStackTrace();
				}
				return;
			}
		}
	}
}
