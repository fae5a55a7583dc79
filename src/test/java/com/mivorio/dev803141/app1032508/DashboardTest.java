/*
 * Robolectric tests of Dashboard_000 through the shared dashboard code. They cover the toolbar
 * title, grid setup, item binding, and taps opening the next activity. They also cover the
 * LayoutState scroll position and fade-in, and how ColumnGridLayoutManager changes its column
 * count with orientation and width. LayoutState is static, so each test starts by resetting it.
 */
package com.mivorio.dev803141.app1032508;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivorio.dev803141.app1032508.databinding.DashboardItemBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
  @Before
  public void resetLayoutState() {
    // Tapping an item clears animating, so without this reset a later test would see no fade-in.
    LayoutState.animating = true;
    LayoutState.scrollPosition = 0;
  }

  private static RecyclerView list(Dashboard_000 activity) {
    return (RecyclerView) activity.findViewById(R.id.recycler);
  }

  @Test
  public void opensWithItsToolbarAndOneBoundItemPerClass() {
    Dashboard_000 activity = Robolectric.setupActivity(Dashboard_000.class);
    assertEquals(activity.getString(R.string.Dashboard_000_activity_title), activity.toolbar.getTitle());
    RecyclerView list = list(activity);
    assertTrue(list instanceof DetachingRecyclerView);
    // 4 is the dashboard's base column count in the default portrait configuration.
    assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    assertTrue(list.getItemDecorationAt(0) instanceof GridSpacingDecoration);
    assertEquals(activity.getResources().getStringArray(R.array.activity_000_classes).length,
            list.getAdapter().getItemCount());

    DashboardItemBinding item = (DashboardItemBinding) ((ItemViewHolder) list.findViewHolderForAdapterPosition(0)).binding;
    // Position 0 is bound to the first entry of activity_000_titles.
    assertEquals("Gallery", item.itemTitle.getText().toString());
    // The image keeps the 16:9 ratio handed to the adapter.
    assertEquals(item.itemImage.getWidth() * 9 / 16, item.itemImage.getHeight(), 1);
    // The ad slot went to the ad stand-in, which hides it.
    assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
  }

  @Test
  public void tappingAnItemOpensItsActivityAndResetsTheLayoutState() {
    Dashboard_000 activity = Robolectric.setupActivity(Dashboard_000.class);
    // The test SDK is Lollipop or later, so shared elements are on.
    assertTrue(activity.useSharedElements);
    list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
    Intent started = shadowOf(activity).getNextStartedActivity();
    // Item 0's class name resolves to Gallery217361, started through an explicit component.
    assertEquals(Gallery217361.class.getName(), started.getComponent().getClassName());
    assertEquals(false, LayoutState.animating);
  }

  @Test
  public void aPositionOutsideTheClassListDoesNothing() {
    Dashboard_000 activity = Robolectric.setupActivity(Dashboard_000.class);
    LayoutState.scrollPosition = 3;
    activity.onItemClick(null, 1, 0, null);
    // -1 is the adapter position of an item tapped while the adapter updates.
    activity.onItemClick(null, -1, 0, null);
    // Neither call may start an activity or move the stored scroll position.
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertEquals(3, LayoutState.scrollPosition);
  }

  @Test
  public void theListStartsAtTheSharedPositionAndAnimatesOnlyWhileAsked() {
    LayoutState.scrollPosition = 3;
    RecyclerView list = list(Robolectric.buildActivity(Dashboard_000.class).create().get());
    // create alone never lays out, so scrollToPosition is still pending in the layout manager's
    // private field.
    assertEquals(3, (int) ReflectionHelpers.getField(list.getLayoutManager(), "mPendingScrollPosition"));
    // animating was reset to true, so the fade controller is set.
    assertNotNull(list.getLayoutAnimation());

    LayoutState.animating = false;
    // A new activity reads the flag at creation, so false leaves no layout animation.
    assertNull(list(Robolectric.buildActivity(Dashboard_000.class).create().get()).getLayoutAnimation());
  }

  @Test
  @Config(qualifiers = "land")
  public void aWideScreenShowsMoreColumns() {
    Dashboard_000 activity = Robolectric.setupActivity(Dashboard_000.class);
    // Runs posted layout work before the span count is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(((GridLayoutManager) list(activity).getLayoutManager()).getSpanCount() > 4);
  }

  private static int columnsAfterLayout(int width) {
    // The activity only supplies a themed context; this RecyclerView never joins its window.
    RecyclerView view = new RecyclerView(Robolectric.setupActivity(Dashboard_000.class));
    ColumnGridLayoutManager manager = new ColumnGridLayoutManager(view.getContext(), 4);
    view.setLayoutManager(manager);
    // Called by hand, since the view is never attached to a window.
    manager.onAttachedToWindow(view);
    // Not laid out yet: the base count stays until the width is known.
    assertEquals(4, manager.getSpanCount());
    view.layout(0, 0, width, 500);
    // Fires the global layout callback by hand, as no real frame passes in the test.
    view.getViewTreeObserver().dispatchOnGlobalLayout();
    return manager.getSpanCount();
  }

  @Test
  @Config(qualifiers = "land")
  public void columnsAdaptToTheReferenceItemWidth() {
    // Reference 360 px over 4 columns is 90 px a column; 1000 px fit 11 such columns best.
    assertEquals(11, columnsAfterLayout(1000));
  }

  @Test
  @Config(qualifiers = "port")
  public void columnsStayAtTheBaseCountWhereTheyDoNotAdapt() {
    // In portrait at the default size, the count stays at 4 even at 1000 px.
    assertEquals(4, columnsAfterLayout(1000));
  }
}
