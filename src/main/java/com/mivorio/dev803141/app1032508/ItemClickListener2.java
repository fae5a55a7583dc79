/*
 * Receives a photo tap as its index.
 */
package com.mivorio.dev803141.app1032508;

public interface ItemClickListener2 {
  void onPhotoClick(int index);
}
