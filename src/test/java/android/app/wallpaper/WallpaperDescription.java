package android.app.wallpaper;

/** Host fix: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, absent from SDK 35's android-all. */
public final class WallpaperDescription {
}
