/*
 * Lets a dashboard choose its own item layout; DashboardAdapter calls inflate when creating
 * holders and bind for each position.
 */
package com.mivorio.dev803141.app1032508;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Creates a dashboard item's binding and binds an item to it.
 */
public interface ItemBindingUtils {
  ViewDataBinding inflate(LayoutInflater inflater, ViewGroup parent);

  /** Shows the title, and an image whose size keeps the "width:height" aspect ratio. */
  void bind(ViewDataBinding binding, String title, String aspectRatio);
}
