/*
 * Grid item holder: keeps the item's binding for rebinding and forwards clicks on the item's root
 * to the shared listener.
 */
package com.mivorio.dev803141.app1032508;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds a dashboard item's binding and reports taps on it to the click listener.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  public final ViewDataBinding binding;
  private final ItemClickListener clickListener;

  public ItemViewHolder(ViewDataBinding binding, ItemClickListener clickListener) {
    super(binding.getRoot());
    this.binding = binding;
    this.clickListener = clickListener;
    itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Passes the holder itself, so the listener can read its adapter position.
    clickListener.onItemClick(v, this);
  }
}
