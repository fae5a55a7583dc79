/*
 * Starts activities of this app; launch builds an explicit intent from a class name and hands it
 * to start.
 */
package com.mivorio.dev803141.app1032508;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
  private ActivityLauncher() { }

  /** Starts the activity of this app that the fully qualified class name names. */
  public static void launch(Activity activity, String className) {
    // setClassName with the activity as context fills in this app's package, so the name must be
    // fully qualified.
    start(activity, new Intent().setClassName(activity, className));
  }

  public static void start(Activity activity, Intent intent) {
    activity.startActivity(intent);
  }
}
