package app.parser;

import android.content.Intent;

import com.ixritro.photoframes.laptopphotoeffects.MainActivity;
import com.ixritro.photoframes.laptopphotoeffects.WelcomeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens MainActivity, then finishes the welcome screen so that Back does not return to it.
 */
public final class WelcomeLauncher implements Runnable {
    public final WelcomeActivity activity;

    public WelcomeLauncher(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WelcomeActivity activity = this.activity;
        WelcomeActivity.Companion companion = WelcomeActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);

        activity.finish();
    }
}
