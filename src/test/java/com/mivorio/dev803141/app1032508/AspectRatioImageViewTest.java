/*
 * Measures AspectRatioImageView under exact specs. The tests check that each aspectMode derives
 * one side from the other using the drawable's intrinsic ratio, and that no mode or no intrinsic
 * size leaves default measuring. They also check that a named ancestor with a width ratio caps the
 * result.
 */
package com.mivorio.dev803141.app1032508;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioImageViewTest {
  private final Activity activity = Robolectric.setupActivity(Activity.class);

  private AspectRatioImageView view(String mode, Drawable drawable) {
    AttributeSetBuilder attrs = Robolectric.buildAttributeSet();
    // null builds the view without aspectMode, to check its default.
    if (mode != null) {
      attrs.addAttribute(R.attr.aspectMode, mode);
    }
    AspectRatioImageView view = new AspectRatioImageView(activity, attrs.build());
    view.setImageDrawable(drawable);
    return view;
  }

  private static Drawable sized(int width, int height) {
    GradientDrawable drawable = new GradientDrawable();
    // Sets the intrinsic size that the tests rely on for the ratio.
    drawable.setSize(width, height);
    return drawable;
  }

  private static String measure(AspectRatioImageView view, int widthSpec, int heightSpec) {
    view.measure(widthSpec, heightSpec);
    return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
  }

  private static int exactly(int size) {
    return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
  }

  @Test
  public void eachModeKeepsTheDrawablesRatio() {
    // Width 300 is kept, and height 300 × 200 / 400 = 150 overrides the exact 50.
    assertEquals("300x150", measure(view("heightFromWidth", sized(400, 200)), exactly(300), exactly(50)));
    // Height 100 is kept, and width is 100 × 400 / 200 = 200.
    assertEquals("200x100", measure(view("widthFromHeight", sized(400, 200)), exactly(50), exactly(100)));
    // With both modes set, a 2:1 drawable in a 600 square comes out 600 by 300.
    assertEquals("600x300", measure(view("heightFromWidth|widthFromHeight", sized(200, 100)), exactly(600), exactly(600)));
    assertEquals("300x50", measure(view(null, sized(400, 200)), exactly(300), exactly(50)));
  }

  @Test
  public void aDrawableWithoutIntrinsicSizeGetsDefaultMeasuring() {
    // A ColorDrawable reports -1 for its intrinsic size, so there is no ratio and the exact specs
    // apply.
    assertEquals("300x50", measure(view("heightFromWidth", new ColorDrawable(0xff000000)), exactly(300), exactly(50)));
  }

  @Test
  public void theNamedAncestorCapsTheTarget() {
    AspectRatioImageView view = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.aspectMode, "heightFromWidth|widthFromHeight")
            .addAttribute(R.attr.parentViewId, "@id/recycler")
            .addAttribute(R.attr.widthRatio, "0.5")
            .build());
    view.setImageDrawable(sized(200, 100));
    FrameLayout ancestor = new FrameLayout(activity);
    ancestor.setId(R.id.recycler);
    ancestor.setLayoutParams(new FrameLayout.LayoutParams(1000, 1000));
    ancestor.addView(view);
    // Half of the 1000 px recycler ancestor gives 500 wide and 250 high, below the 800 the specs
    // offer.
    assertEquals("500x250", measure(view, exactly(800), exactly(800)));
  }
}
