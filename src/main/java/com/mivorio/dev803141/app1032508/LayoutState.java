/*
 * Static, so the values last for the whole process until code or tests reset them.
 */
package com.mivorio.dev803141.app1032508;

/**
 * Dashboard list state shared across screens: whether items animate in, and where the list starts.
 */
public final class LayoutState {
  public static boolean animating = true;
  public static int scrollPosition = 0;

  private LayoutState() { }
}
