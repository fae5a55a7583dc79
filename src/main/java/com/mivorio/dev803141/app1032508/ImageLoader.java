/*
 * Serves asset photos from an in-memory cache and hands misses to a ThumbnailLoadTask, which
 * decodes in the background and stores the result back through keep.
 */
package com.mivorio.dev803141.app1032508;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * Loads asset photos as drawables, keeping the most recent ones at hand.
 */
public class ImageLoader {
  private static final int CACHED_PHOTOS = 16;

  final Resources resources;
  /**
   * LruCache counts entries here, so it holds the 16 most recently used drawables.
   */
  private final LruCache<String, BitmapDrawable> drawables = new LruCache<>(CACHED_PHOTOS);

  private ImageLoader(Context context) {
    // Uses application resources, so a loader kept by pages does not hold an activity.
    resources = context.getApplicationContext().getResources();
  }

  public static ImageLoader create(Context context) {
    return new ImageLoader(context);
  }

  /**
   * Returns the drawable of the asset when it is at hand; otherwise starts the task, which loads
   * it in the background and keeps it here, and returns null.
   */
  public BitmapDrawable loadDrawable(String assetPath, ThumbnailLoadTask task) {
    BitmapDrawable drawable = drawables.get(assetPath);
    if (drawable == null) {
      // Each miss needs a fresh task, since an AsyncTask runs only once; two misses for one path
      // decode twice.
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }
    return drawable;
  }

  void keep(String assetPath, BitmapDrawable drawable) {
    drawables.put(assetPath, drawable);
  }
}
