/*
 * Default item binding: inflates dashboard_item unattached and fills it with the title and a solid
 * colored image sized by the aspect ratio.
 */
package com.mivorio.dev803141.app1032508;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivorio.dev803141.app1032508.databinding.DashboardItemBinding;

public class DefaultItemBindingUtils implements ItemBindingUtils {
  @Override
  public ViewDataBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Not attached, since RecyclerView adds item views itself.
    return DashboardItemBinding.inflate(inflater, parent, false);
  }

  @Override
  public void bind(ViewDataBinding binding, String title, String aspectRatio) {
    DashboardItemBinding item = (DashboardItemBinding) binding;
    item.itemTitle.setText(title);
    // The image's intrinsic size carries the ratio, which AspectRatioImageView keeps.
    String[] ratio = aspectRatio.split(":");
    GradientDrawable image = new GradientDrawable();
    image.setColor(ContextCompat.getColor(item.getRoot().getContext(), R.color.item_image));
    image.setSize(Integer.parseInt(ratio[0]), Integer.parseInt(ratio[1]));
    item.itemImage.setImageDrawable(image);
  }
}
