/*
 * Reports a click on one sticker row by calling the adapter listener's onItemSelected with the
 * drawable id captured at bind time and the constant 3.
 */
package app.parser;

import android.view.View;

public final class StickerClickListener implements View.OnClickListener {

    public final StickerAdapter adapter;
    public final int stickerResId;

    public StickerClickListener(StickerAdapter stickerAdapter, int resId) {
        adapter = stickerAdapter;
        stickerResId = resId;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onItemSelected(stickerResId, 3);
    }
}
