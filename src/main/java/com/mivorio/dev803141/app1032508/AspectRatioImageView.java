/*
 * An ImageView that re-measures itself so its drawable keeps its own proportions, or so its size
 * is capped by a named ancestor. The constructor reads XML attributes once into final fields.
 * onMeasure takes the content area from the incoming specs minus padding and may shrink it to a
 * fraction of the first ancestor whose id matches. It then turns the drawable's intrinsic size
 * into EXACTLY specs for ImageView's own measuring.
 */
package com.mivorio.dev803141.app1032508;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
  private final boolean heightFromWidth;
  private final boolean widthFromHeight;
  private final int parentViewId;
  private final double widthRatio;
  private final double heightRatio;

  public AspectRatioImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
    // aspectMode is a bit set: 1 derives height from width, 2 derives width from height, and 3
    // fits both. The default 0 leaves measuring to ImageView.
    heightFromWidth = (a.getInt(R.styleable.AspectRatioImageView_aspectMode, 0) & 1) == 1;
    widthFromHeight = (a.getInt(R.styleable.AspectRatioImageView_aspectMode, 0) & 2) == 2;
    // No ancestor lookup happens unless an id is given.
    parentViewId = a.getResourceId(R.styleable.AspectRatioImageView_parentViewId, View.NO_ID);
    // Both ratios default to 1, and when both stay 1 the ancestor cap is skipped even if an id is
    // set.
    widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1f);
    heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1f);
    a.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
    final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
    int paddingWidth = getPaddingLeft() + getPaddingRight();
    int paddingHeight = getPaddingTop() + getPaddingBottom();
    // The spec size is used whatever the spec mode, so the targets are the spec sizes with padding
    // taken off.
    double targetImageWidth = widthSpecSize - paddingWidth;
    double targetImageHeight = heightSpecSize - paddingHeight;
    if (parentViewId != View.NO_ID && (widthRatio != 1 || heightRatio != 1)) {
      // Limit the target size by a fraction of the size of the given ancestor view
      for (View v = (View) getParent(); v != null; v = (View) v.getParent()) {
        if (v.getId() != parentViewId) continue;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null) {
          // A positive fixed layout size is preferred over the measured size, because WRAP_CONTENT
          // and MATCH_PARENT are negative. For example, lp.width 1000, widthRatio 0.5 and padding
          // 20 give w = 480.
          double w = ((lp.width > 0) ? lp.width : v.getMeasuredWidth()) * widthRatio - paddingWidth;
          double h = ((lp.height > 0) ? lp.height : v.getMeasuredHeight()) * heightRatio - paddingHeight;
          // The cap can only shrink a target, never enlarge it, and a non-positive cap is ignored.
          if (w > 0 && targetImageWidth > w) {
            targetImageWidth = w;
          }
          if (h > 0 && targetImageHeight > h) {
            targetImageHeight = h;
          }
        }
        // Stops at the first matching ancestor even when it has no layout params.
        break;
      }
    }

    Drawable d = getDrawable();
    if (d != null) {
      // Fits inside both targets with the smaller scale. A 400x300 drawable in a 200x200 target
      // has scales 0.5 and 0.667, so ratio 0.5 gives 200x150 plus padding, both EXACTLY.
      if (heightFromWidth && widthFromHeight) {
        int intrinsicWidth = d.getIntrinsicWidth();
        int intrinsicHeight = d.getIntrinsicHeight();
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
          double widthScale = Math.abs(targetImageWidth / intrinsicWidth);
          double heightScale = Math.abs(targetImageHeight / intrinsicHeight);
          double ratio = Math.min(widthScale, heightScale);

          int width = (int) (intrinsicWidth * ratio + 0.5);
          int height = (int) (intrinsicHeight * ratio + 0.5);
          super.onMeasure(MeasureSpec.makeMeasureSpec(width + paddingWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height + paddingHeight, MeasureSpec.EXACTLY));
        } else {
          // Drawables without an intrinsic size, such as a ColorDrawable reporting -1, get the
          // default measure.
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      } else if (heightFromWidth) {
        int intrinsicWidth = d.getIntrinsicWidth();
        if (intrinsicWidth > 0) {
          // For example, a target width of 300 and a 400x200 drawable give a height of 150. The
          // width spec is passed through unchanged.
          double height = targetImageWidth * d.getIntrinsicHeight() / intrinsicWidth;
          super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (height + 0.5) + paddingHeight, MeasureSpec.EXACTLY));
        } else {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      } else if (widthFromHeight) {
        int intrinsicHeight = d.getIntrinsicHeight();
        if (intrinsicHeight > 0) {
          // Mirrors the height case: the height spec stays and only the width is derived.
          double width = targetImageHeight * d.getIntrinsicWidth() / intrinsicHeight;
          super.onMeasure(MeasureSpec.makeMeasureSpec((int) (width + 0.5) + paddingWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      } else {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
