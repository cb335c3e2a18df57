package app.parser;

import android.view.View;

import com.ixritro.photoframes.laptopphotoeffects.SecondActivity;

public final class ToggleBackgroundsListener implements View.OnClickListener {
    public final SecondActivity activity;

    public ToggleBackgroundsListener(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public final void onClick(View view) {
        // The flag and panel visibility flip together. Only the flag is read,
        // so any other code changing visibility must update it too.
        if (AppState.bgsVisible) {
            AppState.bgsVisible = false;
            activity.bgslayout.setVisibility(View.GONE);
        } else {
            AppState.bgsVisible = true;
            activity.bgslayout.setVisibility(View.VISIBLE);
        }
    }
}
