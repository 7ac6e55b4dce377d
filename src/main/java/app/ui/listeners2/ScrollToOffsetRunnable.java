/*
 * When run, scrolls the form fragment's crossborderFormScroll view to a stored vertical offset,
 * and does nothing if the binding or that view is null.
 */
package app.ui.listeners2;

import android.view.View;

import databinding.CrossborderFormBinding;

public final class ScrollToOffsetRunnable implements Runnable {
  public final CrossborderFormFragment fragment;
  public final int offset;

  public ScrollToOffsetRunnable(CrossborderFormFragment fragment, int offset) {
    this.fragment = fragment;
    this.offset = offset;
  }

  @Override
  public final void run() {
    CrossborderFormBinding binding = fragment.get_binding();
    if (binding != null) {
      View scrollView = binding.crossborderFormScroll;
      if (scrollView != null) {
        // x stays 0, so only the vertical position changes.
        scrollView.scrollTo(0, offset);
      }
    }
  }
}
