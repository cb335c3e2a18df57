/*
 * Forwards a click on an app item to Apps1Adapter's listener, passing the AppInfo captured when
 * the listener was built.
 */
package app.parser;

import android.view.View;

public final class AppItemClickListener implements View.OnClickListener {
	public final Apps1Adapter adapter;
	public final AppInfo app;

	public AppItemClickListener(Apps1Adapter adapter, AppInfo app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		adapter.listener.onAppClick(app);
	}
}
