/*
 * Tests setting a photo as wallpaper from both entry points, each run twice by the parameterized
 * runner: once from the grid's long-press menu and once from the viewer's options menu. open()
 * takes the media store authority away from Robolectric's provider and opens the screen, and ask()
 * selects the wallpaper entry. The tests vary the permission, the rationale and which activities
 * resolve, so each branch is covered: a Set-as chooser over a media store copy, the permission
 * request with code 2, the rationale dialog, the system picker, and a direct set followed by a
 * single toast.
 */
package com.mivorio.dev803141.app1032508;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** Each path runs through the grid's long-press menu and through the viewer's options menu. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WallpaperTest {
  private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

  @ParameterizedRobolectricTestRunner.Parameters(name = "viewer={0}")
  public static List<Object[]> screens() {
    // Each array is one constructor argument list: false opens the grid and true opens the viewer.
    return Arrays.asList(new Object[] { false }, new Object[] { true });
  }

  private final boolean viewer;
  private final Application application = RuntimeEnvironment.getApplication();
  /**
   * Set by open(); both ask() and the permission callbacks go to this screen.
   */
  private MivorioActivity activity;

  public WallpaperTest(boolean viewer) {
    this.viewer = viewer;
  }

  private ShadowActivity open() {
    // Robolectric's media store has the rules of scoped storage; the app targets the store before it.
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
    activity = viewer ? ViewerTest.open(0).get() : Robolectric.setupActivity(Gallery217361.class);
    return shadowOf(activity);
  }

  /** Asks for the first photo as wallpaper. */
  private void ask() {
    if (viewer) {
      activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
    } else {
      // In the grid, the wallpaper entry is selected by item id 0 in group 1.
      RoboMenuItem item = new RoboMenuItem(0);
      item.setGroupId(1);
      activity.onContextItemSelected(item);
    }
  }

  private String copiedFileName() {
    // Takes the newest insert into the media store and reads the file path recorded in its DATA
    // column; that file must exist.
    List<ShadowContentResolver.InsertStatement> inserts = shadowOf(application.getContentResolver()).getInsertStatements();
    File copy = new File(inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DATA));
    assertTrue(copy.exists());
    return copy.getName();
  }

  @Test
  public void withThePermissionThePhotoIsCopiedAndOfferedThroughSetAs() {
    shadowOf(application).grantPermissions(WRITE);
    ShadowActivity screen = open();
    ask();
    Intent chooser = screen.getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    Uri data = attach.getData();
    assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), data.toString().substring(0, data.toString().lastIndexOf('/')));
    // A second request does not overwrite the first copy: the new copy gets the next free name,
    // wallpaper1.jpg, after wallpaper.jpg.
    assertEquals("wallpaper.jpg", copiedFileName());
    ask();
    assertEquals("wallpaper1.jpg", copiedFileName());
  }

  @Test
  public void withoutThePermissionItIsAskedForAndOnlyAGrantSetsTheWallpaper() {
    ShadowActivity screen = open();
    ask();
    assertPermissionRequested(screen);
    // Code 2 is the request code the screen used. Both a denial and an empty result, which marks
    // an interrupted request, must start nothing.
    activity.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_DENIED });
    activity.onRequestPermissionsResult(2, new String[0], new int[0]);
    assertNull(screen.getNextStartedActivityForResult());
    activity.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_GRANTED });
    // Only a grant for the write permission goes on to the chooser, which is started for a result.
    assertEquals(Intent.ACTION_CHOOSER, screen.getNextStartedActivityForResult().intent.getAction());
  }

  @Test
  public void aRationaleDialogAsksOnlyFromItsPositiveButton() {
    // When a rationale is due, asking shows a dialog first instead of the permission request.
    shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
    ShadowActivity screen = open();
    ask();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(application.getString(R.string.file_save_permission_request),
            ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    // The negative button closes the dialog without asking; idling runs any posted click handling
    // before the check.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(screen.getNextStartedActivityForResult());
    // Asking again shows a fresh dialog, and its positive button must lead to the permission
    // request.
    ask();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertPermissionRequested(screen);
  }

  private static void assertPermissionRequested(ShadowActivity screen) {
    // Robolectric records a permission request as an activity started for a result, with the
    // permission names in the EXTRA_REQUEST_PERMISSIONS_NAMES extra.
    ShadowActivity.IntentForResult request = screen.getNextStartedActivityForResult();
    assertEquals(2, request.requestCode);
    assertEquals(WRITE, request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
  }

  @Test
  public void withNoSetAsAppTheSystemPickerOpens() {
    shadowOf(application).grantPermissions(WRITE);
    // With checkActivities on, only registered activities resolve. Since only a picker for
    // ACTION_SET_WALLPAPER is registered, nothing takes the Set-as intent, and the app must start
    // the picker instead.
    shadowOf(application).checkActivities(true);
    ResolveInfo picker = new ResolveInfo();
    picker.activityInfo = new ActivityInfo();
    picker.activityInfo.packageName = "com.example.picker";
    picker.activityInfo.name = "Picker";
    shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
    ShadowActivity screen = open();
    ask();
    assertEquals(Intent.ACTION_SET_WALLPAPER, screen.getNextStartedActivity().getAction());
  }

  @Test
  public void withNoSetAsAppNorPickerTheWallpaperIsSetAndToldOnce() {
    shadowOf(application).grantPermissions(WRITE);
    shadowOf(application).checkActivities(true);
    open();
    ask();
    // With neither a Set-as app nor a picker available, the bitmap is set on the system wallpaper
    // directly.
    assertNotNull(shadowOf(WallpaperManager.getInstance(application)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    // Two change broadcasts must result in only one success toast.
    application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, ShadowToast.shownToastCount());
    assertEquals(application.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
  }
}
