/*
 * Toggles EffectsActivity's overlay panel together with its AppState flag. It then hides the
 * borders and stickers panels and clears their flags, so after a click only the overlay can be
 * open among the three. It matches StickersToggleListener with the roles swapped.
 */
package app.parser;

import android.view.View;

import com.ixritro.photoframes.laptopphotoeffects.EffectsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayToggleListener implements View.OnClickListener {
    public final EffectsActivity activity;

    public OverlayToggleListener(EffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (AppState.overlayVisible) {
            AppState.overlayVisible = false;
            View view = activity.overlayLayout;
            // A null layout field throws UninitializedPropertyAccessException naming that field;
            // the throw null after it is never reached.
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayLayout");
                throw null;
            }
            view.setVisibility(View.GONE);
        } else {
            AppState.overlayVisible = true;
            View view = activity.overlayLayout;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayLayout");
                throw null;
            }
            view.setVisibility(View.VISIBLE);
        }

        // Borders are hidden on every click, even when the overlay was just closed, which leaves
        // all three panels hidden.
        AppState.bordersVisible = false;
        View view = activity.bordersLayout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bordersLayout");
            throw null;
        }
        view.setVisibility(View.GONE);

        AppState.stickersVisible = false;
        view = activity.stickersLayout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stickersLayout");
            throw null;
        }
        view.setVisibility(View.GONE);
    }
}
