/*
 * Reads the layout style from the current theme; a theme without layout_style yields 0.
 */
package com.mivorio.dev803141.app1032508;

import android.content.Context;

public final class LayoutStyleResolver {
  private LayoutStyleResolver() { }

  /** The layout style that the theme's layout_style attribute sets. */
  public static int resolve(Context context) {
    return DisplayUtils.getAttrValue(context, R.attr.layout_style);
  }
}
