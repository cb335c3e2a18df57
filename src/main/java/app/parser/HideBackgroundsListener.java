package app.parser;

import android.view.View;

import com.ixritro.photoframes.laptopphotoeffects.SecondActivity;

/**
 * Clears the shared flag and hides the panel, then asks the activity to refresh its
 * backgrounds.
 */
public final class HideBackgroundsListener implements View.OnClickListener {
    public final SecondActivity activity;

    public HideBackgroundsListener(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public final void onClick(View view) {
        AppState.bgsVisible = false;
        activity.bgslayout.setVisibility(View.GONE);
        activity.updateBackgrounds();
    }
}
