/*
 * A RecyclerView that gives up its adapter when it leaves the window. swapAdapter(null, true) runs
 * after the superclass detach, so existing item views are removed and recycled and the old adapter
 * is let go.
 */
package com.mivorio.dev803141.app1032508;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
  public DetachingRecyclerView(Context context) {
    super(context);
  }

  public DetachingRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    swapAdapter(null, true);
  }
}
