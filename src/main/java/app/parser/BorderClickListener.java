/*
 * Turns a tap on a border cell into an ItemSelectListener call that carries a drawable resource
 * and the constant 2.
 */
package app.parser;

import android.view.View;

import com.ixritro.photoframes.laptopphotoeffects.R;

public final class BorderClickListener implements View.OnClickListener {
    public final int position;
    public final BorderAdapter adapter;

    public BorderClickListener(int position, BorderAdapter adapter) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Position 0 sends the transparent drawable instead of its preview entry, so choosing no
        // border applies an empty image. Any other position sends borderPreviewIds[position]; for
        // example, position 3 sends b3.
        if (position == 0) adapter.listener.onItemSelected(R.drawable.transparent25x25, 2);
        else adapter.listener.onItemSelected(adapter.borderPreviewIds[position], 2);
    }
}
