/*
 * Receives taps on dashboard items, together with the tapped holder.
 */
package com.mivorio.dev803141.app1032508;

import android.view.View;

public interface ItemClickListener {
  void onItemClick(View view, ItemViewHolder holder);
}
