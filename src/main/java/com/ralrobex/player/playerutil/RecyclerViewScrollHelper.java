/*
 * Static helpers that center an adapter position in a list driven by a LinearLayoutManager. They
 * either jump with a computed offset or animate with CenterSmoothScroller. Both give up on a null
 * list, a missing adapter, an out-of-range position or any other layout manager.
 */
package com.ralrobex.player.playerutil;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewScrollHelper {

  // 将指定位置的item滚动到中心
  public static void scrollToCenter(RecyclerView recyclerView, int position) {
    if (recyclerView == null || recyclerView.getAdapter() == null || position < 0
        || position >= recyclerView.getAdapter().getItemCount()) {
      return;
    }
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (!(layoutManager instanceof LinearLayoutManager)) {
      return;
    }

    LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
    View targetView = lm.findViewByPosition(position);
    // An item that is not laid out has no height to center by, so the list first jumps to it. It
    // then posts a retry that runs after layout; the retry recenters only if the view now exists,
    // so it cannot loop.
    if (targetView == null) {
      recyclerView.scrollToPosition(position);
      recyclerView.post(() -> scrollToCenterLater(recyclerView, position));
      return;
    }
    // This uses heights, so it assumes vertical orientation. A 1000px list with a 200px item gives
    // offset 400, which puts the item's center at 500.
    int offset = (recyclerView.getHeight() - targetView.getHeight()) / 2;
    lm.scrollToPositionWithOffset(position, offset);
  }

  private static void scrollToCenterLater(RecyclerView recyclerView, int position) {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager instanceof LinearLayoutManager
        && ((LinearLayoutManager) layoutManager).findViewByPosition(position) != null) {
      scrollToCenter(recyclerView, position);
    }
  }

  // 将指定位置的item平稳滚动到中心
  public static void smoothScrollToCenter(RecyclerView recyclerView, int position) {
    if (recyclerView == null || recyclerView.getAdapter() == null || position < 0
        || position >= recyclerView.getAdapter().getItemCount()) {
      return;
    }
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (!(layoutManager instanceof LinearLayoutManager)) {
      return;
    }

    LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
    // A fresh scroller is made on each call; its calculateDtToFit does the centering.
    final RecyclerView.SmoothScroller manager = new CenterSmoothScroller(recyclerView.getContext());
    manager.setTargetPosition(position);
    lm.startSmoothScroll(manager);
  }
}
