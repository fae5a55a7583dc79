/*
 * A read-only content provider that serves files from the app's assets, using the URI path without
 * its leading slash as the asset name. openAssetFile and openTypedAssetFile return a descriptor
 * for that asset. query returns one row with a display name, MIME type, data value and, when the
 * length is known, the size. The type is always reported as image/jpeg. openFile, insert, update
 * and delete do nothing and return null or 0.
 */
package com.mivorio.dev803141.app1032508;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
  private AssetManager assetManager;

  @Override
  public boolean onCreate() {
    // The AssetManager is taken once here and reused by every open and query.
    assetManager = getContext().getAssets();
    return (true);
  }

  @Override
  public String getType(Uri uri) {
    return ("image/jpeg");
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) {
    return (null);
  }

  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
    // Dropping the first character removes the leading slash, so a path of /img/a.jpg becomes
    // img/a.jpg. AssetManager.openFd only works for assets stored uncompressed.
    String path = uri.getPath().substring(1);
    AssetFileDescriptor descriptor = null;

    if (path == null) {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }

    try {
      descriptor = assetManager.openFd(path);
    } catch (IOException e) {
      // Any IOException becomes a FileNotFoundException carrying a localized message that names
      // the URI.
      throw new FileNotFoundException(buildErrorMessage(uri));
    }

    return (descriptor);
  }

  @Override
  public AssetFileDescriptor openTypedAssetFile(Uri uri, String mime, Bundle opts) throws FileNotFoundException {
    String path = uri.getPath().substring(1);
    AssetFileDescriptor descriptor = null;

    if (path == null) {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }

    try {
      descriptor = assetManager.openFd(path);
    } catch (IOException e) {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }

    return (descriptor);
  }

  @Override
  public Cursor query(Uri uri, String[] projection,
                      String selection, String[] selectionArgs,
                      String sortOrder) {
    String path = uri.getPath().substring(1);
    // Length stays 0 when the asset can't be opened, because read failures are swallowed and query
    // doesn't throw for a missing asset.
    long length = 0;

    if (path != null) {
      try {
        AssetFileDescriptor descriptor = assetManager.openFd(path);

        if (descriptor != null) {
          length = descriptor.getLength();

          try {
            // The descriptor is only needed for its length, so it is closed at once.
            descriptor.close();
          } catch (IOException e) {
            // Ignore
          }
        }
      } catch (IOException e) {
        // Ignore
      }
    }

    String[] columns;

    // A zero length leaves out the SIZE column, so an unknown size is not reported as 0. Each
    // values array must match its column order. A 2048-byte asset gives {name, 2048L,
    // "image/jpeg", name}.
    if (length == 0) {
      columns = new String[] { OpenableColumns.DISPLAY_NAME,
              MediaStore.MediaColumns.MIME_TYPE,
              MediaStore.MediaColumns.DATA };
    } else {
      columns = new String[] { OpenableColumns.DISPLAY_NAME,
              OpenableColumns.SIZE,
              MediaStore.MediaColumns.MIME_TYPE,
              MediaStore.MediaColumns.DATA };
    }

    MatrixCursor cursor = new MatrixCursor(columns);
    Object[] values;

    if (0 == length) {
      // The DATA column holds the last path segment, not a file path.
      values = new Object[] { uri.getLastPathSegment(),
              "image/jpeg", uri.getLastPathSegment() };
    } else {
      values = new Object[] { uri.getLastPathSegment(),
              Long.valueOf(length), "image/jpeg", uri.getLastPathSegment() };
    }

    cursor.addRow(values);

    return (cursor);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return (null);
  }

  @Override
  public int update(Uri uri, ContentValues values, String where,
                    String[] whereArgs) {
    return (0);
  }

  @Override
  public int delete(Uri uri, String where, String whereArgs[]) {
    return (0);
  }

  private static String buildErrorMessage(Uri uri) {
    // The message is built from the application instance's string resource, with the URI formatted
    // in.
    return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
  }
}
