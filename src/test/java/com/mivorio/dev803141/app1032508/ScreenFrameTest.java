/*
 * Checks what every screen shares: the Up affordance and the screen it leads to, the theme
 * attributes that choose the app bar layout, the viewer's pinned app bar, how the wallpaper
 * entries depend on system support, and the Glide module declared in the manifest. Viewer screens
 * are opened through ViewerTest.open, so they start with the main looper already idled, as in the
 * viewer tests.
 */
package com.mivorio.dev803141.app1032508;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenFrameTest {
  private static boolean showsUp(AppCompatActivity activity) {
    // DISPLAY_HOME_AS_UP is one bit of the action bar's display options; masking out just that bit
    // ignores the others.
    return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
  }

  private static String upTarget(Activity activity) {
    // Sends the home item as the Up button would. The screen must finish itself and start its
    // parent, and the parent's class name is returned.
    activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    assertTrue(activity.isFinishing());
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void upShowsBelowTheRootAndLeadsToTheParentScreen() {
    // The dashboard is the root, so it shows no Up. The grid leads up to the dashboard, and the
    // viewer leads up to the grid.
    assertFalse(showsUp(Robolectric.setupActivity(Dashboard_000.class)));
    Gallery217361 grid = Robolectric.setupActivity(Gallery217361.class);
    assertTrue(showsUp(grid));
    assertEquals(Dashboard_000.class.getName(), upTarget(grid));
    Gallery217361_Content viewer = ViewerTest.open(0).get();
    assertTrue(showsUp(viewer));
    assertEquals(Gallery217361.class.getName(), upTarget(viewer));
  }

  @Test
  public void theThemeNamesTheAppsThemeAndItsAppBar() {
    MivorioActivity.ThemeHelper themes = new MivorioActivity.ThemeHelper();
    Activity grid = Robolectric.setupActivity(Gallery217361.class);
    // Themes are checked by name: the grid runs under the material theme and not under holo.
    assertTrue(themes.isThemeEnabled(grid, "material"));
    assertFalse(themes.isThemeEnabled(grid, "holo"));
    assertEquals(R.layout.standard_app_bar_no_image, DisplayUtils.getAttrValue(grid, R.attr.app_bar_layout));
    assertEquals(0, LayoutStyleResolver.resolve(grid));
  }

  @Test
  public void theViewerSwapsTheUnpinnedAppBarForThePinnedOne() {
    Gallery217361_Content viewer = ViewerTest.open(0).get();
    // The viewer applies the pinned, imageless override style, under which the app bar layout
    // attribute resolves to the standard bar.
    assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getDetailOverridesResId());
    assertEquals(R.layout.standard_app_bar_no_image, DisplayUtils.getAttrValue(viewer, R.attr.app_bar_layout));
    // The collapsing app bar is 128 dp high, the standard one the action bar's 56 dp.
    assertEquals(56, viewer.toolbar.getLayoutParams().height);
    assertEquals("Gallery", viewer.toolbar.getTitle());
  }

  @Test
  public void withoutWallpaperSupportTheViewerOffersNoWallpaperEntry() {
    // Support is turned off before the viewer opens, because its menus are built during setup.
    shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsWallpaperSupported(false);
    Gallery217361_Content viewer = ViewerTest.open(0).get();
    Menu menu = shadowOf(viewer).getOptionsMenu();
    assertNull(menu.findItem(R.id.set_as_wallpaper));
    // The wallpaper entry disappears from both the options menu and the photo's long-press menu,
    // which leaves only one entry in the latter.
    assertEquals(1, GalleryTest.longPress(viewer.findViewById(R.id.photo)).size());
  }

  @Test
  public void glideFindsTheModuleInTheManifestAndDecodesArgb8888() {
    // ManifestParser builds GlideModule instances from the application manifest's meta-data;
    // exactly one module must be declared.
    List<GlideModule> modules = new ManifestParser(RuntimeEnvironment.getApplication()).parse();
    assertEquals(1, modules.size());
    GlideBuilder builder = new GlideBuilder(RuntimeEnvironment.getApplication());
    modules.get(0).applyOptions(RuntimeEnvironment.getApplication(), builder);
    // The chosen decode format is read from the builder's private field by reflection.
    assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.getField(builder, "decodeFormat"));
  }
}
