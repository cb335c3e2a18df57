/*
 * Runnable that leaves the welcome screen for MainActivity when run.
 */
package app.parser;

import android.content.Intent;

import com.ixritro.photoframes.laptopphotoeffects.MainActivity;
import com.ixritro.photoframes.laptopphotoeffects.WelcomeActivity;

public final class WelcomeLauncher implements Runnable {
    public final WelcomeActivity activity;

    public WelcomeLauncher(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);

        // Finishing after MainActivity starts removes the welcome screen from the back stack, so
        // Back does not return to it.
        activity.finish();
    }
}
