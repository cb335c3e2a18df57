/*
 * Deletes one album photo file on click. If that succeeds, it removes the path from the adapter's
 * shared list, refreshes the grid and shows a toast.
 */
package app.parser;

import android.view.View;
import android.widget.Toast;

import java.io.File;

public final class DeletePhotoClickListener implements View.OnClickListener {
	public final String path;
	public final AlbumAdapter adapter;

	public DeletePhotoClickListener(String path, AlbumAdapter adapter) {
		this.path = path;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		try {
			File file = new File(this.path);
			// A missing file is ignored silently: no toast is shown, and the path stays in the
			// list.
			if (file.exists()) {
				if (file.delete()) {
					// remove(Object) drops only the first equal path string, so a duplicated path
					// keeps its other entries.
					adapter.photos.remove(this.path);
					adapter.notifyDataSetChanged();
					Toast.makeText(adapter.context, "Image deleted..", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(adapter.context, "Failed to delete.", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			new ErrorReportTask().execute(new String[]{"AlbumAdapter - delete Click", e.getLocalizedMessage()});
		}
	}
}
