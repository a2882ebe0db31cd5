package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class,
 * which SDK 35 lacks; with it on the test class path, WallpaperManager loads on SDK 35.
 */
public final class WallpaperDescription {
}
