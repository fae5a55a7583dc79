/*
 * Sets up a dashboard's grid list once the base activity has set the layout. It adds a column grid
 * manager, spacing, an optional fade-in, the subclass's adapter and the shared scroll position,
 * then an ad when asked. Subclasses supply every layout, decoration and adapter setting through
 * the abstract getters. LayoutState carries the animation flag and the scroll position between
 * screens.
 */
package com.mivorio.dev803141.app1032508;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

/**
 * Screen that lists its items in a column grid and opens the activity of the one tapped.
 */
public abstract class DashboardActivity extends MivorioActivity {
  /** Shared-element transitions exist from Lollipop on. */
  protected boolean useSharedElements = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Must run first: the base class sets the content view there, so the recycler and the ad slot
    // only exist after it.
    super.onCreate(savedInstanceState);
    RecyclerView recyclerView = findViewById(R.id.recycler);
    recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, getLayoutColumns()));
    recyclerView.addItemDecoration(new GridSpacingDecoration(this, getDecorationSize()));
    if (LayoutState.animating) {
      // Set before the adapter, so the fade runs on the first layout of the items.
      recyclerView.setLayoutAnimation(new LayoutAnimationController(
              AnimationUtils.loadAnimation(this, android.R.anim.fade_in)));
    }
    recyclerView.setAdapter(createAdapter());
    // Before the first layout this only records the position; the manager scrolls there when it
    // lays out.
    recyclerView.scrollToPosition(LayoutState.scrollPosition);
    if (getShowAdsOnDashboard()) {
      AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }
  }

  protected abstract boolean isRootDashboard();

  protected abstract boolean getShowAdsOnDashboard();

  protected abstract int getLayoutStyle();

  protected abstract boolean isHiddenActivity();

  protected abstract boolean isShareActionEnabled();

  protected abstract int getLayoutColumns();

  protected abstract float getLayoutMaxSpanSize();

  protected abstract boolean getLayoutMatchNaturalSpanSize();

  protected abstract float getLayoutMinSpanSize();

  protected abstract int getLayoutMaxSpansPortrait();

  protected abstract int getLayoutMaxSpansLandscape();

  protected abstract int getLayoutMinSpans();

  protected abstract float getDecorationSize();

  protected abstract int getDecorationType();

  protected abstract boolean getBackgroundImageEnabled();

  protected abstract int getBackgroundImageDrawableId();

  public abstract ItemBindingUtils getItemBindingUtils();

  protected abstract DashboardAdapter createAdapter();
}
