/*
 * A GridLayoutManager that raises its column count so items come near a reference width once the
 * RecyclerView's width is known. onAttachedToWindow keeps a weak reference to the view and
 * recomputes at once. If the view has no width yet, a one-shot global-layout listener recomputes
 * later. setSpanCount mirrors each value into the spanCount field, so the next recomputation
 * starts from the last count set.
 */
package com.mivorio.dev803141.app1032508;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
  protected int spanCount;
  /**
   * Starts empty, so spanCountForWidth returns its input unchanged until the manager is attached.
   */
  protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

  public ColumnGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
    private RecyclerView recyclerView;

    public SpanCountUpdater(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
    }

    @Override
    public final void onGlobalLayout() {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        // The listener removes itself before acting, so it runs once per registration. The older
        // method name is used before Jelly Bean.
        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      } else {
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
      GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
      // Reads the outer spanCount field as it stands when layout happens.
      layoutManager.setSpanCount(spanCountForWidth(spanCount));
    }
  }

  protected final int spanCountForWidth(int spanCount) {
    RecyclerView recyclerView = recyclerViewRef.get();
    if (recyclerView == null) {
      return spanCount;
    }

    if (recyclerView.getWidth() == 0) {
      // Not laid out yet, recompute once the width is known
      recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
      return spanCount;
    }

    Context context = recyclerView.getContext();
    if (!DisplayUtils.shouldAdaptColumns(context)) {
      recyclerView.getWidth();
      return spanCount;
    }

    int baseCount = spanCount;
    // The search is limited to the base count up to eight more columns.
    int maxCount = baseCount + 8;
    // Example: reference width 1080 and base 4 give a target of 270. In a 1600-wide container, 4
    // columns are off by 130, 5 by 50, 6 by 4 and 7 by 42. The rising delta stops the loop, and 6
    // wins.
    int targetItemWidth = DisplayUtils.getReferenceWidth(context) / baseCount;
    int containerWidth = recyclerView.getWidth();

    // Pick the column count whose item width is closest to the reference item width
    int bestCount = baseCount;
    // Despite its name, bestItemWidth holds the smallest delta so far, and lastItemWidth holds the
    // previous delta.
    int bestItemWidth = Integer.MAX_VALUE;
    int lastItemWidth = Integer.MAX_VALUE;
    for (int count = baseCount; count <= maxCount; ++count) {
      int width = containerWidth / count;
      int delta = Math.abs(width - targetItemWidth);
      if (delta < bestItemWidth) {
        bestItemWidth = delta;
        bestCount = count;
      } else if (delta > lastItemWidth) {
        break;
      }
      lastItemWidth = delta;
    }
    return bestCount;
  }

  @Override
  public void onAttachedToWindow(RecyclerView view) {
    super.onAttachedToWindow(view);
    recyclerViewRef = new WeakReference<>(view);
    setSpanCount(spanCountForWidth(this.spanCount));
  }

  @Override
  public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
    super.onDetachedFromWindow(view, recycler);
    // Cleared so that later recomputations don't touch a detached view.
    recyclerViewRef = new WeakReference<>(null);
  }

  @Override
  public void setSpanCount(int spanCount) {
    super.setSpanCount(spanCount);
    this.spanCount = spanCount;
  }
}
