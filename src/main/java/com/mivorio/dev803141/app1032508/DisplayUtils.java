/*
 * Screen and theme helpers for layout: whether columns should grow, the reference width in pixels,
 * a context carrying an activity's declared theme, and raw theme attribute values.
 */
package com.mivorio.dev803141.app1032508;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class DisplayUtils {
  /** The width, in dp, of the portrait phone screen that base column counts are meant for. */
  private static final int REFERENCE_WIDTH_DP = 360;

  private DisplayUtils() { }

  /** Columns adapt on wide screens: in landscape, or on a tablet. */
  public static boolean shouldAdaptColumns(Context context) {
    Configuration configuration = context.getResources().getConfiguration();
    return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            || configuration.smallestScreenWidthDp >= 600;
  }

  /** The reference width in pixels that a base column count fills. */
  public static int getReferenceWidth(Context context) {
    // At density 3.0 this is 1080 px; fractions are truncated by the cast.
    return (int) (REFERENCE_WIDTH_DP * context.getResources().getDisplayMetrics().density);
  }

  /**
   * A context themed as the named activity of this app, or the given context when no such
   * activity is declared.
   */
  public static Context resolveClassName(Context context, String className) {
    try {
      int theme = context.getPackageManager()
              .getActivityInfo(new ComponentName(context, className), 0).getThemeResource();
      return new ContextThemeWrapper(context, theme);
    } catch (PackageManager.NameNotFoundException e) {
      // A name not declared in the manifest falls back to the unthemed context instead of failing.
      return context;
    }
  }

  /**
   * The value of a theme attribute: the resource id for a reference, else the integer data; 0 when
   * the theme does not set it.
   */
  public static int getAttrValue(Context context, int attr) {
    TypedValue value = new TypedValue();
    if (!context.getTheme().resolveAttribute(attr, value, false)) {
      // resolveAttribute returns false when neither the theme nor its parents set the attribute.
      return 0;
    }
    return value.data;
  }
}
