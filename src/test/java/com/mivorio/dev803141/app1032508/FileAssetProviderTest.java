/*
 * Checks, under Robolectric, a content provider that serves files straight from the app's assets.
 * Each test goes through the application's ContentResolver with a content URI whose path after the
 * authority is an asset path. What the provider reports and streams is compared with the same
 * asset read directly through AssetManager. One test covers a present JPEG (its type, its
 * openable-column metadata, and both plain and typed descriptor reads); the other covers a path
 * with no asset behind it.
 */
package com.mivorio.dev803141.app1032508;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
  private static final String ASSET = "Gallery217361/gallery_1032508_803141_217361/red_circle.jpg";
  private static final Uri PHOTO = Uri.parse("content://com.mivorio.dev803141.app1032508.provider.FileAssetProvider/" + ASSET);
  private static final Uri MISSING = Uri.parse("content://com.mivorio.dev803141.app1032508.provider.FileAssetProvider/none.jpg");

  private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

  /**
   * Reads to the end and closes the stream even when reading throws, so no asset or descriptor
   * stream is left open between assertions.
   */
  private static byte[] readAll(InputStream in) throws Exception {
    try (InputStream stream = in) {
      return stream.readAllBytes();
    }
  }

  @Test
  public void servesAnAssetToOtherApps() throws Exception {
    byte[] asset = readAll(RuntimeEnvironment.getApplication().getAssets().open(ASSET));
    assertEquals("image/jpeg", resolver.getType(PHOTO));
    try (Cursor cursor = resolver.query(PHOTO, null, null, null, null)) {
      assertTrue(cursor.moveToFirst());
      assertEquals("red_circle.jpg", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
      // The reported size must equal the byte count read straight from the assets, so the SIZE
      // column has to track the real file length.
      assertEquals(asset.length, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
      assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndexOrThrow("mime_type")));
    }
    AssetFileDescriptor file = resolver.openAssetFileDescriptor(PHOTO, "r");
    assertArrayEquals(asset, readAll(file.createInputStream()));
    AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(PHOTO, "image/*", null);
    assertArrayEquals(asset, readAll(typed.createInputStream()));
  }

  @Test
  public void aMissingAssetHasNoSizeAndCannotBeOpened() {
    try (Cursor cursor = resolver.query(MISSING, null, null, null, null)) {
      // For a missing asset the SIZE column is left out of the cursor entirely (index -1), yet the
      // row still carries the display name taken from the last path segment.
      assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
      assertTrue(cursor.moveToFirst());
      assertEquals("none.jpg", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
    }
    try {
      resolver.openAssetFileDescriptor(MISSING, "r");
      fail();
    } catch (FileNotFoundException e) {
      // The exception text is pinned exactly: the fixed prefix followed by the full URI string.
      assertEquals("Unable to open " + MISSING, e.getMessage());
    }
  }
}
