/*
 * Cuts a list fragment's adapter down to its first keepCount items and reports the removed range
 * to the adapter.
 */
package app.actions;

import adapter.ItemAdapter;

import java.util.ArrayList;

public final class TrimListRunnable implements Runnable {
   public final ListFragment presenter;
   public final int keepCount;

   public TrimListRunnable(ListFragment presenter, int keepCount) {
      this.presenter = presenter;
      this.keepCount = keepCount;
   }

   @Override
   public final void run() {
      ItemAdapter adapter = this.presenter.adapter;
      if (adapter != null) {
         ArrayList items = adapter.items;
         int size = items.size();
         int keepCount = this.keepCount;
         // With 12 items and keepCount 5, positions 5 to 11 are cleared and a removal of 7 items
         // from position 5 is reported; a keepCount at or above the size leaves the list as it is.
         if (keepCount < size) {
            items.subList(keepCount, size).clear();
            adapter.notifyItemRangeRemoved(keepCount, size - keepCount);
         }
      }

   }
}
