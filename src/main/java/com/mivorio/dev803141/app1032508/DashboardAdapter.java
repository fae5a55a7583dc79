/*
 * Feeds the dashboard grid. The item count comes from the provider's class names, and each item's
 * title from the titles array at the same position. Inflating and binding are left to the
 * dashboard's ItemBindingUtils.
 */
package com.mivorio.dev803141.app1032508;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * One item per class name that the dashboard provides, titled from activity_000_titles.
 */
public class DashboardAdapter extends RecyclerView.Adapter<ItemViewHolder> {
  private final String[] classNames;
  private final String[] titles;
  private final ItemClickListener clickListener;
  private final ItemBindingUtils bindingUtils;
  private final String aspectRatio;

  public DashboardAdapter(Context context, ItemClickListener clickListener, String aspectRatio) {
    // The context must be both a ClassNamesProvider and a DashboardActivity, or these casts throw
    // ClassCastException.
    classNames = ((ClassNamesProvider) context).getClassNamesArray(context);
    titles = context.getResources().getStringArray(R.array.activity_000_titles);
    bindingUtils = ((DashboardActivity) context).getItemBindingUtils();
    this.clickListener = clickListener;
    this.aspectRatio = aspectRatio;
  }

  @Override
  public int getItemCount() {
    return classNames.length;
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ItemViewHolder(bindingUtils.inflate(LayoutInflater.from(parent.getContext()), parent), clickListener);
  }

  @Override
  public void onBindViewHolder(ItemViewHolder holder, int position) {
    // titles needs at least as many entries as classNames, or this index throws.
    bindingUtils.bind(holder.binding, titles[position], aspectRatio);
  }
}
