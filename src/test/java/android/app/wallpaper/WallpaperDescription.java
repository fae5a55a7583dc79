package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 type in its method signatures, so the
 * WallpaperManager of Android 15 cannot load without it; nothing uses it.
 */
public final class WallpaperDescription {
}
