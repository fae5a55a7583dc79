/*
 * Resolves the launcher entry through the package manager rather than naming an activity, so the
 * test follows whatever the manifest declares as the launcher. The decor view is measured and laid
 * out by hand at 720 by 1280 px, then drawn twice with native graphics. Between the two draws,
 * collectTexts gathers every visible text and clears animations. The assertions then look for the
 * dashboard title and the first entry title among the gathered texts.
 */
package com.mivorio.dev803141.app1032508;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does, at a phone size; prints the texts on the screen and writes
 * a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
  @Test
  public void launcherActivityShowsTheDashboard() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // getLaunchIntentForPackage gives null when no launcher activity is declared, and the next
    // line would then fail with a NullPointerException.
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends Activity> launcher =
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() takes the activity through create, start, resume and visible, with the launcher
    // intent as its starting intent.
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    View root = activity.getWindow().getDecorView();
    // EXACTLY specs force the size regardless of the window: at xhdpi's density of 2.0, 360 dp
    // gives 720 px and 640 dp gives 1280 px.
    root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 720, 1280);

    Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
    // The first drawing starts the items' fade-in, which a drawing outside the window's own frames
    // never sees end: the walk below ends it, and the second drawing shows the screen after it.
    root.draw(new Canvas(bitmap));
    List<String> texts = new ArrayList<>();
    collectTexts(root, texts);
    for (String text : texts) {
      System.out.println("screen text: " + text);
    }
    root.draw(new Canvas(bitmap));
    File png = new File("target/start-screen.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      // The quality argument has no effect for PNG, which is lossless.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screen picture: " + png.getAbsolutePath());

    // The whole list is used as the failure message, so a failure prints every text that was
    // found.
    assertTrue(texts.toString(), texts.contains(activity.getString(R.string.Dashboard_000_activity_title)));
    assertTrue(texts.toString(), texts.contains(activity.getResources().getStringArray(R.array.activity_000_titles)[0]));
  }

  private static void collectTexts(View view, List<String> texts) {
    // Skips views that are invisible or gone, together with their whole subtree, so hidden texts
    // are never reported as being on screen.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // Drops this view's animation before its children are visited, so the later draw shows final
    // values.
    view.clearAnimation();
    // Empty texts are skipped, so views with no content do not enter the list.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
