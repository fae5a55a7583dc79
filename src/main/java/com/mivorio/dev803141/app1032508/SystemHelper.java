/*
 * Asks the package manager, through the application instance, which image and wallpaper screens
 * other apps offer, and opens the system wallpaper picker.
 */
package com.mivorio.dev803141.app1032508;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class SystemHelper {
  private SystemHelper() { }

  /** True when some app takes an image through "Set as" (ATTACH_DATA). */
  public static boolean supportsAttachData() {
    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*");
    return !packageManager().queryIntentActivities(intent, 0).isEmpty();
  }

  /** True when the system has a wallpaper picker to fall back on. */
  public static boolean hasWallpaperFallback() {
    return packageManager().resolveActivity(new Intent(Intent.ACTION_SET_WALLPAPER), 0) != null;
  }

  public static void openWallpaperFallback(Activity activity) {
    // Throws ActivityNotFoundException when nothing handles it, so call hasWallpaperFallback
    // first.
    activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
  }

  private static PackageManager packageManager() {
    return MivorioApplication.getInstance().getPackageManager();
  }
}
