/*
 * Exercises the photo grid activity Gallery217361 under Robolectric. It covers the grid's layout
 * and thumbnails, the ImageLoader's held drawables and its check for a view that was bound to
 * another photo, the tap that opens the viewer, and the long-press menu that shares a photo. Setup
 * and teardown make AsyncTask work run inline on the calling thread, so loads finish without
 * waiting on other threads, and the tests drain the main looper with idle() before checking
 * results. The longPress helper is also used by the viewer and screen-frame tests.
 */
package com.mivorio.dev803141.app1032508;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
  private static final String PHOTOS = "Gallery217361/gallery_1032508_803141_217361/";

  @Before
  public void loadOnTheCallingThread() {
    // Background work then runs on whichever thread executes the task instead of on a pool. The
    // override stays in force until restoreExecutor resets it.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  @After
  public void restoreExecutor() {
    // Restores the default executor so the inline override does not carry over into other test
    // classes running in the same process.
    ShadowPausedAsyncTask.reset();
  }

  private static RecyclerView grid(Gallery217361 activity) {
    return (RecyclerView) activity.findViewById(R.id.recycler);
  }

  private static ImageView thumbnail(Gallery217361 activity, int position) {
    // Only holders that are already laid out exist, so the position must be on screen; a position
    // that is not bound gives null and fails with a NullPointerException here.
    return (ImageView) grid(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
  }

  @Test
  public void showsOneSquareThumbnailPerPhoto() {
    Gallery217361 activity = Robolectric.setupActivity(Gallery217361.class);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Gallery", activity.toolbar.getTitle());
    RecyclerView grid = grid(activity);
    // The default screen is 320x470 px: 320 / min(106, 156) is 3.02, so 4 columns of 80 px.
    assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    assertTrue(grid.getItemDecorationAt(0) instanceof GridSpacingDecoration);
    // AdLoader.loadAd hides any non-null ad layout, so the slot is expected to be GONE.
    assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());

    String[] files = activity.getResources().getStringArray(R.array.Gallery217361_photo_index_files);
    // Each entry of the index-files array becomes one grid item, and the title and caption arrays
    // must have the same length, so every position has one title and one caption.
    assertEquals(files.length, grid.getAdapter().getItemCount());
    assertEquals(activity.getResources().getStringArray(R.array.Gallery217361_photo_titles).length, files.length);
    assertEquals(activity.getResources().getStringArray(R.array.Gallery217361_photo_captions).length, files.length);
    ImageView thumbnail = thumbnail(activity, 1);
    // The cell is square, 80 by 80 px, which is the column width from the four-column split above
    // (320 / 4 = 80).
    assertEquals(80, thumbnail.getLayoutParams().width);
    assertEquals(80, thumbnail.getLayoutParams().height);
    // The thumbnail holds a BitmapDrawable only after the load has posted back, which the idle()
    // call near the start of this test let happen.
    assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
  }

  @Test
  public void aHeldDrawableComesBackAtOnceAndAStaleViewKeepsItsImage() {
    Gallery217361 activity = Robolectric.setupActivity(Gallery217361.class);
    ImageLoader loader = ImageLoader.create(activity);
    ImageView view = new ImageView(activity);
    view.setTag("another photo");
    // The first request returns null because nothing is held yet. The view's tag names a different
    // key from the one being loaded, so the loaded result must not be set on that view.
    assertNull(loader.loadDrawable(PHOTOS + "red_circle.jpg", new ThumbnailLoadTask(view, PHOTOS + "red_circle.jpg")));
    shadowOf(Looper.getMainLooper()).idle();
    // The view was bound to another photo meanwhile: the loaded one is not set on it.
    assertNull(view.getDrawable());

    // The second request returns the held drawable at once. A third request with a null task
    // returns the very same instance, so a hit needs no task at all.
    BitmapDrawable held = loader.loadDrawable(PHOTOS + "red_circle.jpg", new ThumbnailLoadTask(view, PHOTOS + "red_circle.jpg"));
    assertNotNull(held);
    assertSame(held, loader.loadDrawable(PHOTOS + "red_circle.jpg", null));
  }

  @Test
  public void tappingAPhotoOpensTheViewerAtIt() {
    Gallery217361 activity = Robolectric.setupActivity(Gallery217361.class);
    // Clicking the third cell starts the viewer and passes the cell's adapter position, 2, in the
    // index_position extra.
    grid(activity).findViewHolderForAdapterPosition(2).itemView.performClick();
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(Gallery217361_Content.class.getName(), started.getComponent().getClassName());
    assertEquals(2, started.getIntExtra("index_position", -1));
  }

  /**
   * Builds the menu a long press would show by asking the view to fill a fresh ContextMenuBuilder;
   * the builder keeps the header title, so tests can read it back.
   */
  static ContextMenu longPress(View view) {
    ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
    view.createContextMenu(menu);
    return menu;
  }

  @Test
  public void theLongPressMenuSharesThePhotoThroughTheAssetProvider() {
    Gallery217361 activity = Robolectric.setupActivity(Gallery217361.class);
    ContextMenu menu = longPress(grid(activity).findViewHolderForAdapterPosition(1).itemView);
    assertEquals(activity.getString(R.string.photo_context_menu_title), ((ContextMenuBuilder) menu).getHeaderTitle());
    // The menu has two entries, and share is the second one.
    assertEquals(2, menu.size());
    MenuItem share = menu.getItem(1);
    assertEquals(activity.getString(R.string.photo_context_menu_share), share.getTitle());

    // The menu came from position 1, and the shared stream points at green_square.jpg, the photo
    // behind that cell. It is passed as the asset provider's content URI for that path.
    assertTrue(activity.onContextItemSelected(share));
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals(Uri.parse("content://com.mivorio.dev803141.app1032508.provider.FileAssetProvider/" + PHOTOS + "green_square.jpg"),
            send.getParcelableExtra(Intent.EXTRA_STREAM));
  }
}
