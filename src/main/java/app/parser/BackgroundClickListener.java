/*
 * Turns a click on a background thumbnail into the adapter listener's onItemSelected call, passing
 * the preview id stored at the bound position.
 */
package app.parser;

import android.view.View;

public final class BackgroundClickListener implements View.OnClickListener {

    public final BgsAdapter adapter;
    public final int position;

    public BackgroundClickListener(BgsAdapter bgsAdapter, int position) {
        adapter = bgsAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onItemSelected(adapter.backgroundPreviewIds[position]);
    }
}
