/*
 * Binding of the dashboard_item layout that finds its three views once at creation; the layout has
 * no variables or observables, so every binding hook does nothing.
 */
package com.mivorio.dev803141.app1032508.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorio.dev803141.app1032508.R;

/**
 * Binding of the dashboard_item layout, written by hand in the form the binding compiler gives.
 */
public class DashboardItemBinding extends ViewDataBinding {
  public final View itemRoot;
  public final ImageView itemImage;
  public final TextView itemTitle;

  protected DashboardItemBinding(View root) {
    // No binding component and no local observed fields.
    super(null, root, 0);
    // findViewById gives null for an id missing from the layout, leaving that field null.
    itemRoot = root.findViewById(R.id.item_root);
    itemImage = root.findViewById(R.id.item_image);
    itemTitle = root.findViewById(R.id.item_title);
  }

  public static DashboardItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // attachToRoot false returns the inflated item root rather than the parent.
    return new DashboardItemBinding(inflater.inflate(R.layout.dashboard_item, root, attachToRoot));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
