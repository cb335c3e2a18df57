/*
 * Holds process-wide mutable state in static fields that activities, adapters and listeners read
 * and write directly. This includes the screen width used for thumbnail sizing, a temporary
 * capture file, shared lists and visibility flags. StateAccessor guards the two fields that must
 * be set before use and throws while they are still null.
 */
package app.parser;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.animation.Animation;

import java.io.File;
import java.util.List;

import kotlin.UninitializedPropertyAccessException;

public final class AppState {

    /**
     * One shared accessor; it keeps no state of its own and only reads the static fields.
     */
    public static final StateAccessor accessor = new StateAccessor();

    public static Bitmap bitmap;
    public static String packageName = "";
    public static String currentName = "";

    public static String appLabel = "";

    /**
     * Default until something assigns the real width; AlbumAdapter halves it for cell width.
     */
    public static int screenWidth = 480;

    public static String lastError = "";

    public static File tempFile;

    public static String savedImagePath = "";

    public static List<String> photoPaths;

    public static SharedPreferences prefs;
    public static List<AppInfo> apps1List;

    public static List<AppInfo> apps2List;

    public static List<String> greetingList;

    public static Animation anim1;

    public static boolean bgsVisible = false;
    public static boolean overlayVisible = false;
    public static boolean bordersVisible = false;
    public static boolean stickersVisible = false;

    public final static class StateAccessor {
        /**
         * Throws Kotlin's UninitializedPropertyAccessException instead of returning null. The
         * camera branch of PhotoChoiceClickListener therefore drops into its catch if tempFile was
         * never assigned.
         */
        public final File getTempFile() {
            if (AppState.tempFile == null) {
                throw new UninitializedPropertyAccessException("lateinit property tempfile has not been initialized");
            }
            return AppState.tempFile;
        }

        public final Animation getAnimation(){
            if (AppState.anim1 == null) {
                throw new UninitializedPropertyAccessException("lateinit property anim1 has not been initialized");
            }
            return AppState.anim1;
        }

    }
}
