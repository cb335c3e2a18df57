/*
 * Removes every sticker from EffectsActivity's StickerView when clicked. If the activity's
 * stickerview field is still null, the click throws UninitializedPropertyAccessException naming
 * that field.
 */
package app.parser;

import android.view.View;

import com.ixritro.photoframes.laptopphotoeffects.EffectsActivity;
import com.ixritro.stickerview.StickerView;

import kotlin.jvm.internal.Intrinsics;

public final class StickerClearListener implements View.OnClickListener {
    public final EffectsActivity activity;

    public StickerClearListener(EffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StickerView stickerView = activity.stickerview;
        if (stickerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stickerview");
            throw null;
        }
        stickerView.clearStickers();
    }
}
