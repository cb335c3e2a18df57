/*
 * Passes the tapped album photo's path to the navigation listener that the AlbumAdapter was built
 * with.
 */
package app.parser;

import android.view.View;

public final class PhotoClickListener implements  View.OnClickListener {
	public final AlbumAdapter adapter;
	public final String path;

	public PhotoClickListener(AlbumAdapter adapter, String path) {
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public final void onClick(View v) {
		adapter.navigation.onPhotoClick(path);
	}
}
