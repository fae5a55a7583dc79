/*
 * Checks through the platform WallpaperManager whether setting a wallpaper is possible here. It
 * uses the application instance, so it needs MivorioApplication created first.
 */
package com.mivorio.dev803141.app1032508;

import android.app.WallpaperManager;

public final class FeatureChecker {
  private FeatureChecker() { }

  /** True when this device has no wallpaper, or does not let this user set one. */
  public static boolean isWallpaperDisabled() {
    WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
    return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
  }
}
