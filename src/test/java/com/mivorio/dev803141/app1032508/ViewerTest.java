/*
 * Drives the photo viewer Gallery217361_Content under Robolectric. It covers opening at a given
 * photo, the caption toggle across pages, swipes and recreation, sharing a copy through
 * FileProvider, and the photo's long-press menu. The open helper, which the screen-frame and
 * wallpaper tests also use, builds the activity with the index_position extra and then idles the
 * main looper, so posted page setup has run before any assertion. Pages are reached through the
 * adapter's fragmentRefs by position.
 */
package com.mivorio.dev803141.app1032508;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.ContextMenu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
  static ActivityController<Gallery217361_Content> open(int index) {
    Intent intent = new Intent().putExtra("index_position", index);
    ActivityController<Gallery217361_Content> controller =
            Robolectric.buildActivity(Gallery217361_Content.class, intent).setup();
    // Lets work posted during setup run, so pages and their caption panels exist by the time the
    // helper returns.
    shadowOf(Looper.getMainLooper()).idle();
    return controller;
  }

  private static View page(Gallery217361_Content activity, int index) {
    // Only pages the adapter has created have a live reference; any other index fails here with a
    // NullPointerException.
    return activity.adapter.fragmentRefs.get(index).get().getView();
  }

  private static int captionVisibility(Gallery217361_Content activity, int index) {
    return page(activity, index).findViewById(R.id.caption_panel).getVisibility();
  }

  @Test
  public void opensOnTheNamedPhotoWithItsTitleAndCaption() {
    Gallery217361_Content activity = open(2).get();
    assertEquals(2, activity.pager.getCurrentItem());
    // 16 dp at the default mdpi density.
    assertEquals(16, activity.pager.getPageMargin());
    // There are four photos in the index, and the viewer's ad slot is hidden just as in the grid.
    assertEquals(4, activity.adapter.getCount());
    assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
    // The title and caption of page 2 come from the entries at position 2 of the title and caption
    // arrays.
    assertEquals("Blue triangle", ((TextView) page(activity, 2).findViewById(R.id.photo_title)).getText().toString());
    assertEquals("A blue triangle on white", ((TextView) page(activity, 2).findViewById(R.id.photo_caption)).getText().toString());
    assertEquals(View.VISIBLE, captionVisibility(activity, 2));

    // Without the index_position extra, the viewer starts at the first photo.
    assertEquals(0, Robolectric.buildActivity(Gallery217361_Content.class).setup().get().pager.getCurrentItem());
  }

  @Test
  public void captionsToggleOnEveryLivePageAndStayOffAfterASwipe() {
    Gallery217361_Content activity = open(1).get();
    // The toggle turns captions off on every created page, not only on the current one.
    assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
    // A page that is not current switches at once; the current one fades out.
    assertEquals(View.GONE, captionVisibility(activity, 2));
    // One second of looper time lets the current page's fade-out finish, so its panel ends up
    // GONE.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    assertEquals(View.GONE, captionVisibility(activity, 1));

    // With pendingState set, the move to page 3 must consume it, leaving it null afterwards, and
    // the newly shown page must come up with its caption off.
    activity.pager.pendingState = 1;
    activity.pager.setCurrentItem(3);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(activity.pager.pendingState);
    assertEquals(View.GONE, captionVisibility(activity, 3));
  }

  @Test
  public void theCaptionStateSurvivesRecreation() {
    ActivityController<Gallery217361_Content> controller = open(0);
    controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
    // recreate() saves instance state, destroys the activity and rebuilds it, so the captions-off
    // choice has to travel through the saved state. Both the current page and its neighbour must
    // come back hidden.
    controller.recreate();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, captionVisibility(controller.get(), 0));
    assertEquals(View.GONE, captionVisibility(controller.get(), 1));
  }

  @Test
  public void sharesACopyOfTheCurrentPhotoThroughTheFileProvider() throws Exception {
    // FileProvider keeps its roots for the process; each test here has a files folder of its own.
    ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    Gallery217361_Content activity = open(1).get();
    assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    // Without the read grant flag, the receiving app could not open the content URI of a file held
    // in this app's private files folder.
    assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("com.mivorio.dev803141.app1032508.provider", stream.getAuthority());
    // The URI's last segment is taken as the name of the copy, which sits directly in the files
    // folder.
    File copy = new File(activity.getFilesDir(), stream.getLastPathSegment());
    // The copy has the asset's full length, and reading it back through the provider returns the
    // same number of bytes.
    assertEquals(activity.getAssets().openFd("Gallery217361/gallery_1032508_803141_217361/green_square.jpg").getLength(), copy.length());
    assertEquals(copy.length(), activity.getContentResolver().openInputStream(stream).readAllBytes().length);

    // A copy that cannot be written starts nothing.
    File files = activity.getFilesDir();
    for (File file : files.listFiles()) {
      file.delete();
    }
    // Replacing the files folder with a plain file makes the copy fail. The menu item still counts
    // as handled, but no chooser is started.
    files.delete();
    files.createNewFile();
    assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void aLongPressOnThePhotoOpensTheActivitysMenu() {
    Gallery217361_Content activity = open(0).get();
    ContextMenu menu = GalleryTest.longPress(page(activity, 0).findViewById(R.id.photo));
    assertEquals(2, menu.size());
    // The first entry is the wallpaper one; choosing the second, share, starts the same chooser as
    // the options menu does.
    assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle());
    assertTrue(activity.onContextItemSelected(menu.getItem(1)));
    assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
  }
}
