/*
 * The root dashboard screen. It configures DashboardActivity through fixed overrides for layout,
 * grid spans, decoration, ads, sharing and analytics labels, and opens the activity listed at a
 * tapped item's position. Class names come from a string-array resource. The holder-based
 * onItemClick forwards the position, id and binding to the four-argument overload. That overload
 * bounds-checks the position and, when shared elements are on, sets transition names keyed by item
 * id and builds view-to-name pairs from the target's app bar layout. It then launches through
 * ActivityLauncher and resets LayoutState.
 */
package com.mivorio.dev803141.app1032508;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivorio.dev803141.app1032508.databinding.DashboardItemBinding;

import java.util.ArrayList;
import java.util.List;

public class Dashboard_000 extends DashboardActivity implements ItemClickListener,ClassNamesProvider{
  /**
   * Constant true, so isRootDashboard is always true and isParentReachable always false.
   */
  private static final boolean rootDashboard = true;

  @Override
  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }
  /**
   * With CLEAR_TOP, an instance already in the task is brought forward and the activities above it
   * are finished, instead of stacking a new copy.
   */
  public static Intent createIntent(Context context) {
    Intent intent = new Intent(context, Dashboard_000.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    return intent;
  }

  /**
   * Static and created lazily in getItemBindingUtils, so every instance shares one object.
   */
  private static DefaultItemBindingUtils itemBindingUtils;

  private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();

  /**
   * Depth first, each child's background callback is cleared before the group's views are removed,
   * so the loop sees the children before removeAllViews empties the group.
   */
  private void unbindDrawables(View view) {
    if (view != null) {
      if (view.getBackground() != null) {
        view.getBackground().setCallback(null);
      }
      if (view instanceof ViewGroup) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
          unbindDrawables(((ViewGroup) view).getChildAt(i));
        }
        ((ViewGroup) view).removeAllViews();
      }
    }
  }

  // DashboardActivity implementation

  @Override
  protected boolean isRootDashboard() {
    return rootDashboard;
  }

  @Override
  protected boolean getShowAdsOnDashboard() {
    return true;
  }

  @Override
  protected int getLayoutStyle() {
    return 0;
  }

  @Override
  protected boolean isHiddenActivity() {
    return false;
  }

  @Override
  protected boolean isDetailActivity() {
    return false;
  }

  @Override
  protected boolean isParentReachable() {
    return !isRootDashboard() && themeHelper.isThemeEnabled(this, "material");
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.material_dashboard_vertical_main);
  }

  @Override
  protected boolean isShareActionEnabled() {
    return true;
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Dashboard_000_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Dashboard";
  }

  /**
   * The grid values from here on are plain constants: 4 columns, a minimum span size of 180, a
   * maximum of 0, and 4 to 4 spans in portrait or 4 to 5 in landscape. DashboardActivity decides
   * how they are used.
   */
  @Override
  protected int getLayoutColumns() {
    return 4;
  }

  @Override
  protected float getLayoutMaxSpanSize() {
    return 0;
  }

  @Override
  protected boolean getLayoutMatchNaturalSpanSize() {
    return true;
  }

  @Override
  protected float getLayoutMinSpanSize() {
    return 180;
  }

  @Override
  protected int getLayoutMaxSpansPortrait() {
    return 4;
  }

  @Override
  protected int getLayoutMaxSpansLandscape() {
    return 5;
  }

  @Override
  protected int getLayoutMinSpans() {
    return 4;
  }

  @Override
  protected float getDecorationSize() {
    return 4.0f;
  }

  @Override
  protected int getDecorationType() {
    return 1;
  }

  @Override
  protected boolean getBackgroundImageEnabled() {
    return false;
  }

  @Override
  protected int getBackgroundImageDrawableId() {
    return 0;
  }
  public Class<DashboardItemBinding> getItemBindingClass() {
    return DashboardItemBinding.class;
  }
  public DashboardItemBinding getBinding(ViewDataBinding binding) {
    // Throws ClassCastException if the binding is not a DashboardItemBinding.
    return DashboardItemBinding.class.cast(binding);
  }
  @Override
  public ItemBindingUtils getItemBindingUtils() {
    if (itemBindingUtils == null) {
      itemBindingUtils = new DefaultItemBindingUtils();
    }
    return itemBindingUtils;
  }
  @Override
  public String[] getClassNamesArray(Context context) {
    // Reads the same array as getParentClassNamesArray, but through the given context.
    return context.getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return true;
  }

  @Override
  public void onItemClick(View view, ItemViewHolder holder) {
    // Passes the holder's current adapter position, stable id and binding.
    onItemClick(view, holder.getAdapterPosition(), holder.getItemId(), holder.binding);
  }

  public void onItemClick(View view, int position, long id, ViewDataBinding binding) {
    getResources().getStringArray(R.array.activity_000_titles);
    String[] classNames = getResources().getStringArray(R.array.activity_000_classes);

    // Positions outside the class list, such as -1 while the adapter updates, are ignored.
    if (position >= 0 && position < classNames.length) {
      if (useSharedElements) {
        boolean toolbarCollapsing = false;
        boolean activityImage = true;
        // Reads the target activity's app_bar_layout attribute. Collapsing without an image gives
        // a collapsing toolbar and no image. Standard without an image drops the image. Collapsing
        // with an image makes the toolbar collapsing. Any other value keeps the defaults of a
        // plain toolbar with an image.
        switch (DisplayUtils.getAttrValue(DisplayUtils.resolveClassName(this, classNames[position]), R.attr.app_bar_layout)) {
          case R.layout.collapsing_app_bar_no_image:
            toolbarCollapsing = true;
            activityImage = false;
            break;
          case R.layout.standard_app_bar_no_image:
            activityImage = false;
            break;
          case R.layout.collapsing_app_bar_with_image:
            toolbarCollapsing = true;
            break;
        }

        DashboardItemBinding dashboardItemBinding = getBinding(binding);
        if (dashboardItemBinding.itemRoot != null) {
          // The item id in the suffix gives each item's views a distinct transition name.
          ViewCompat.setTransitionName(dashboardItemBinding.itemRoot, "item_root_" + id);
        }
        if (dashboardItemBinding.itemImage != null) {
          ViewCompat.setTransitionName(dashboardItemBinding.itemImage, "item_image_" + id);
        }
        // findViewById returns null when the window does not draw these bars.
        View androidStatusBar = findViewById(android.R.id.statusBarBackground);
        View androidNavigationBar = findViewById(android.R.id.navigationBarBackground);

        List<Pair<View, String>> pairs = new ArrayList<>(8);
        if (dashboardItemBinding.itemImage != null) {
          ImageView imageView = dashboardItemBinding.itemImage;
          boolean isSimpleColorDrawable = imageView.getDrawable() instanceof ColorDrawable;
          // The image pairs with "activity_image" only when the target shows an image and the
          // drawable is not a plain ColorDrawable. Otherwise it pairs with the app bar.
          pairs.add(Pair.<View, String>create(dashboardItemBinding.itemImage, !isSimpleColorDrawable && activityImage ? "activity_image" : "app_bar_layout"));
        }
        if (dashboardItemBinding.itemTitle != null) {
          ViewCompat.setTransitionName(dashboardItemBinding.itemTitle, "item_title_" + id);
          pairs.add(Pair.<View, String>create(dashboardItemBinding.itemTitle, toolbarCollapsing ? "collapsing_toolbar" : "toolbar"));
        }
        pairs.add(Pair.<View, String>create(androidStatusBar, "android:status:background"));
        pairs.add(Pair.<View, String>create(androidNavigationBar, "android:navigation:background"));
        pairs.add(Pair.<View, String>create(toolbar, "toolbar"));
        pairs.toArray(new Pair[pairs.size()]);
        ActivityLauncher.launch(this, classNames[position]);
      } else {
        ActivityLauncher.launch(this, classNames[position]);
      }
      // Runs after either launch path, resetting the shared animation flag and scroll position.
      LayoutState.animating = false;
      LayoutState.scrollPosition = 0;
    }
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected DashboardAdapter createAdapter() {
    // This activity serves as both the context and the click listener.
    return new DashboardAdapter(this, this, "16:9");
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.Dashboard_000_activity_title);

  }
  private boolean animateItems = true;

  private boolean showHeader = true;

}
