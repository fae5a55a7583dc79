/*
 * Decodes a photo in two passes on the thread pool: the first reads only the bounds, the second
 * decodes with a power-of-two sample size chosen from the target width. The drawable goes into the
 * loader's cache before it reaches the main thread. onPostExecute shows it only when the view's
 * tag still names this asset.
 */
package com.mivorio.dev803141.app1032508;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset photo off the main thread, scaled down near the view's size, keeps it in the
 * loader, and shows it if the view's tag still names that asset.
 */
public class ThumbnailLoadTask extends AsyncTask<ImageLoader, Void, BitmapDrawable> {
  private final ImageView imageView;
  private final String assetPath;
  private final int targetSize;

  public ThumbnailLoadTask(ImageView imageView, String assetPath) {
    this.imageView = imageView;
    this.assetPath = assetPath;
    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
    // A fixed cell size wins; otherwise the photo may fill the screen's width.
    targetSize = lp != null && lp.width > 0
            ? lp.width : imageView.getResources().getDisplayMetrics().widthPixels;
  }

  @Override
  protected BitmapDrawable doInBackground(ImageLoader... loaders) {
    ImageLoader loader = loaders[0];
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      // Only fills outWidth; the stream is used up, so decode opens the asset again for the second
      // pass.
      decode(loader, options);
      options.inJustDecodeBounds = false;
      // Halves the size while the result stays at least as large as the target.
      options.inSampleSize = 1;
      // Width 4000 and target 1080: 2000 ≥ 1080 gives 2, then 1000 < 1080 stops, so the bitmap is
      // 2000 wide. An unreadable image has outWidth -1 and keeps 1.
      while (options.outWidth / (options.inSampleSize * 2) >= targetSize) {
        options.inSampleSize *= 2;
      }
      Bitmap bitmap = decode(loader, options);
      if (bitmap == null) {
        return null;
      }
      BitmapDrawable drawable = new BitmapDrawable(loader.resources, bitmap);
      loader.keep(assetPath, drawable);
      return drawable;
    } catch (IOException e) {
      // A missing asset gives null as well, and onPostExecute skips null.
      return null;
    }
  }

  private Bitmap decode(ImageLoader loader, BitmapFactory.Options options) throws IOException {
    try (InputStream in = loader.resources.getAssets().open(assetPath)) {
      return BitmapFactory.decodeStream(in, null, options);
    }
  }

  @Override
  protected void onPostExecute(BitmapDrawable drawable) {
    if (drawable != null && assetPath.equals(imageView.getTag())) {
      imageView.setImageDrawable(drawable);
    }
  }
}
