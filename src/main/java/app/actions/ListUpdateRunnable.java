/*
 * Runs one of two tasks, chosen by caseId: case 0 appends a list of items to a list fragment's
 * adapter, and any other case quits a looper.
 */
package app.actions;

import android.os.Looper;

import adapter.ItemAdapter;

import java.util.List;

public final class ListUpdateRunnable implements Runnable {
   public final int caseId;
   public final Object target;
   public final Object argument;

   public ListUpdateRunnable(int caseId, Object target, Object argument) {
      this.caseId = caseId;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      switch(this.caseId) {
      case 0:
         ItemAdapter adapter = ((ListFragment)this.target).adapter;
         // A fragment with no adapter yet drops the new items.
         if (adapter != null) {
            // The size is read before addAll so the insert notice starts at the old end; with 10
            // items and 5 new ones it reports positions 10 to 14.
            int size = adapter.items.size();
            List newItems = (List)this.argument;
            adapter.addAll(newItems);
            adapter.notifyItemRangeInserted(size, newItems.size());
         }
         return;
      default:
         // The renderer's release task: its render thread's looper is quit.
         ((Looper)this.argument).quit();
         return;
      }
   }
}
