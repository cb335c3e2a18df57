/*
 * Toggles EffectsActivity's stickers panel together with its AppState flag. It then hides the
 * borders and overlay panels and clears their flags, so after any click at most the stickers panel
 * is open among the three.
 */
package app.parser;

import android.view.View;

import com.ixritro.photoframes.laptopphotoeffects.EffectsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StickersToggleListener implements View.OnClickListener {
    public final EffectsActivity activity;

    public StickersToggleListener(EffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (AppState.stickersVisible) {
            AppState.stickersVisible = false;
            View view = activity.stickersLayout;
            // An unset layout field raises UninitializedPropertyAccessException with the field's
            // name; the throw null is unreachable.
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stickersLayout");
                throw null;
            }
            view.setVisibility(View.GONE);
        } else {
            AppState.stickersVisible = true;
            View view = activity.stickersLayout;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stickersLayout");
                throw null;
            }
            view.setVisibility(View.VISIBLE);
        }

        // Both other panels are closed even when the stickers panel was itself just closed,
        // leaving all three hidden.
        AppState.bordersVisible = false;
        View view = activity.bordersLayout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bordersLayout");
            throw null;
        }
        view.setVisibility(View.GONE);

        AppState.overlayVisible = false;
        view = activity.overlayLayout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayLayout");
            throw null;
        }
        view.setVisibility(View.GONE);
    }
}
