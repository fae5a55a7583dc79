/*
 * Stores the instance in onCreate; getInstance returns null before then, so static helpers must
 * run after application start.
 */
package com.mivorio.dev803141.app1032508;

import android.app.Application;

/**
 * Keeps the running application so that code without a context of its own can reach resources.
 */
public class MivorioApplication extends Application {
  private static MivorioApplication instance;

  public static MivorioApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }
}
