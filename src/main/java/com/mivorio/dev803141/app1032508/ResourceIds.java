package com.mivorio.dev803141.app1032508;

public final class ResourceIds {
  private ResourceIds() { }

  public static final class StyleableRes {
    /** Index 0 mode flags, 1 height ratio, 2 parent view id, 3 width ratio. */
    public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

    private StyleableRes() { }
  }
}
