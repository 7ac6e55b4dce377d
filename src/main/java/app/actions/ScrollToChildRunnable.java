/*
 * Smooth-scrolls a ScrollView vertically to the top edge of the child with a given id, with the
 * horizontal scroll fixed at zero.
 */
package app.actions;

import android.widget.ScrollView;

public final class ScrollToChildRunnable implements Runnable {
   public final ScrollView scrollView;
   public final int childId;

   public ScrollToChildRunnable(ScrollView scrollView, int childId) {
      this.scrollView = scrollView;
      this.childId = childId;
   }

   @Override
   public final void run() {
      ScrollView scrollView = this.scrollView;
      // The id must resolve inside this scroll view, because findViewById gives null otherwise.
      scrollView.smoothScrollTo(0, scrollView.findViewById(this.childId).getTop());
   }
}
