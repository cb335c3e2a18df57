/*
 * Handles two unrelated actions chosen by mode, and casts owner and extra to different types in
 * each branch. Mode 0 expects an AlbumAdapter and a file path, and opens a share chooser for that
 * image with a recommendation text. Any other mode expects SecondActivity and a PhotoSelectDialog;
 * it starts a gallery pick under the activity's galleryRequestCode and closes the dialog. The
 * casts sit outside the try blocks, so mismatched arguments throw ClassCastException unreported.
 */
package app.parser;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ixritro.photoframes.laptopphotoeffects.R;
import com.ixritro.photoframes.laptopphotoeffects.SecondActivity;

import java.io.File;

import dialog.PhotoSelectDialog;

public final class PhotoActionClickListener implements View.OnClickListener {
	// 0: share a photo of the album adapter, otherwise: pick an image from the gallery
	public final int mode;
	public final Object owner;
	public final Object extra;

	public PhotoActionClickListener(Object owner, Object extra, int mode) {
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
				try {
					Intent share = new Intent();
					share.setAction(Intent.ACTION_SEND);
					File file = new File(path);
					Uri uri;
					if (file.exists()) {
						// Above API 22 the file is exposed through FileProvider, using the
						// authority string from resources. Older versions get a plain file URI.
						uri = (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) ?
								FileProvider.getUriForFile(adapter.context.getApplicationContext(),adapter.context.getString(R.string.fileprovider_authorities), file)
								:
								Uri.fromFile(file);
					} else {
						// A missing file still opens the chooser, with a null stream extra.
						uri = null;
					}
					share.putExtra(Intent.EXTRA_STREAM, uri);
					share.setType("image/png");
					share.putExtra(Intent.EXTRA_TEXT, "\n Let me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + adapter.context.getPackageName() + "\n\n");
					adapter.context.startActivity(Intent.createChooser(share, "Send to..."));
				} catch (Exception e) {
					new ErrorReportTask().execute(new String[]{"AlbumAdapter - Share Click", e.getLocalizedMessage()});
				}
				return;
			}
			default: {
				SecondActivity activity = (SecondActivity) owner;
				PhotoSelectDialog selectDialog = (PhotoSelectDialog) extra;
				try {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					activity.startActivityForResult(intent, activity.galleryRequestCode);
					// The dialog is dismissed only after the pick starts; if starting throws, the
					// dialog stays open and the error is reported.
					selectDialog.dialog.dismiss();
				} catch (Exception e) {
					new ErrorReportTask().execute(new String[]{"SecondActivity - photo_select_dialog-Gallery click", e.getLocalizedMessage()});
				}
				return;
			}
		}
	}
}
