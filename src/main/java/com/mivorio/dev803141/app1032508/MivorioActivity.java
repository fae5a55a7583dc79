/*
 * Common screen setup that subclasses fill in through abstract hooks. onCreate applies an optional
 * theme overlay, runs the platform setup, asks the subclass to set its layout, then finds the
 * toolbar and makes it the action bar. Up is both shown and handled only when isParentReachable is
 * true.
 */
package com.mivorio.dev803141.app1032508;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of every screen: applies the detail theme overrides, sets the screen's layout, and makes
 * the app bar's toolbar the action bar, with Up to the parent named in the manifest.
 */
public abstract class MivorioActivity extends AppCompatActivity {
  protected Toolbar toolbar;

  /**
   * Tells whether the app runs with a named theme, read from the theme's theme_name attribute.
   */
  public static class ThemeHelper {
    public boolean isThemeEnabled(Context context, String themeName) {
      TypedArray a = context.obtainStyledAttributes(new int[] { R.attr.theme_name });
      // getString gives null when the theme has no theme_name, and null never equals the name.
      boolean enabled = themeName.equals(a.getString(0));
      // Returns the array to the pool; it must not be read afterwards.
      a.recycle();
      return enabled;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (isDetailActivity()) {
      // Must precede super.onCreate so the window and views are built with the overlay; true lets
      // it replace values the theme already sets.
      getTheme().applyStyle(getDetailOverridesResId(), true);
    }
    super.onCreate(savedInstanceState);
    setContentView();
    if (isToolbarEnabled()) {
      // Needs the layout set just above, and that layout must contain R.id.toolbar.
      toolbar = findViewById(R.id.toolbar);
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home && isParentReachable()) {
      // Back to the parent that the manifest names, reusing it where it is on the back stack.
      startActivity(NavUtils.getParentActivityIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
      // Finishes this screen so it does not stay under the parent.
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  protected void setToolbarTitle(int titleId) {
    setTitle(titleId);
  }

  /** Hook for a screen to (re)load its ads. */
  public void onDelayedAdLoad() {
  }

  /** The theme overlay of a detail screen, which names the app bar it uses. */
  protected int getDetailOverridesResId() {
    return R.style.DetailOverrides_UnpinnedNoImage;
  }

  /** Sets the screen's layout. */
  protected abstract void setContentView();

  public abstract String[] getParentClassNamesArray();

  protected abstract boolean isDetailActivity();

  protected abstract boolean isParentReachable();

  protected abstract boolean isToolbarEnabled();

  protected abstract boolean getHandleCustomWindowColor();

  protected abstract String getActivityTitleForAnalytics();

  protected abstract String getActivityTypeForAnalytics();
}
