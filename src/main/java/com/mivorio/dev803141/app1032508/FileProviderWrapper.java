package com.mivorio.dev803141.app1032508;

import android.support.v4.content.FileProvider;

/**
 * Simple extension of the support FileProvider.
 */
public class FileProviderWrapper extends FileProvider {
}
