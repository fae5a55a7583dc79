/*
 * Pager that the photo viewer moves through moveToPage, which records the target page before
 * switching.
 */
package com.mivorio.dev803141.app1032508;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that remembers the page a move asked for until a page is reported selected.
 */
public class PhotoViewPager extends ViewPager {
  /** The page that moveToPage asked for; the page change listener clears it on selection. */
  Integer pendingState;

  public PhotoViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void moveToPage(int page, boolean smoothScroll) {
    // Set before setCurrentItem, so a selection reported during that call already sees it.
    pendingState = page;
    setCurrentItem(page, smoothScroll);
  }
}
