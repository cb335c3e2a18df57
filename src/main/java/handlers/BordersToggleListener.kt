package handlers

import android.view.View
import app.parser.AppState
import com.ixritro.photoframes.laptopphotoeffects.EffectsActivity

/**
 * Opens or closes the borders panel. Overlay and stickers are hidden every time, so at most one of
 * the three panels is open.
 */
class BordersToggleListener(val activity: EffectsActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The direction comes from AppState.bordersVisible, kept in step with the panel.
        AppState.bordersVisible = !AppState.bordersVisible
        activity.bordersLayout.visibility = if (AppState.bordersVisible) View.VISIBLE else View.GONE

        AppState.overlayVisible = false
        activity.overlayLayout.visibility = View.GONE
        AppState.stickersVisible = false
        activity.stickersLayout.visibility = View.GONE
    }
}
