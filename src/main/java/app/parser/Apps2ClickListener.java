/*
 * Forwards a click on one app row to the adapter listener's openApp, with the AppInfo captured
 * when that row was bound.
 */
package app.parser;

import android.view.View;

public final class Apps2ClickListener implements View.OnClickListener {

    public final Apps2Adapter adapter;
    public final AppInfo app;

    @Override
    public final void onClick(View view) {
        adapter.listener.openApp(app);
    }

    public Apps2ClickListener(Apps2Adapter apps2Adapter, AppInfo appInfo) {
        adapter = apps2Adapter;
        app = appInfo;
    }
}
