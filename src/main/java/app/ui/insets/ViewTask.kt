/*
 * The target's runtime type must match the kind, otherwise the cast throws ClassCastException.
 * Each kind uses its target once, and nothing is kept between runs.
 */
package app.ui.insets

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import accounts.cards.widget.ProductAccountWidget
import app.listeners.ScheduledTask
import app.meeting.booking2.TelraRixPresenter2
import app.payment.ui.PaymentDetailsHolder
import app.tasks.ItemAction
import app.tasks.TaskHolder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import faq.model.common.uitoolkit.widget.BalanceView
import nb.features.home.view.BaseMvpFragment

// Runs one of several deferred UI actions, chosen by kind (the library kinds 2 and 5 are in ViewTaskLibraryArms).
class ViewTask(
    val kind: Int,
    val target: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val view = target as View
                // "input_method" is the input method service name. !! throws when the context
                // returns no service, and flag 0 requests no extra show behaviour.
                val imm = view.context.getSystemService("input_method")!! as InputMethodManager
                imm.showSoftInput(view, 0)
            }

            1 -> {
                (target as TelraRixPresenter2).submitBooking()
            }

            3 -> {
                // A null map runs nothing. Otherwise every value is cast to ItemAction and
                // executed in the map's iteration order.
                val map = (target as TaskHolder).tasks
                if (map != null) {
                    for (item in map.values) {
                        val action = item as ItemAction
                        action.execute()
                    }
                }
            }

            4 -> {
                (target as PaymentDetailsHolder).rootView().requestLayout()
            }

            6 -> {
                // Kind 6 compares the on-screen rects of the primary balance and the secondary
                // label, and realigns only when they overlap.
                val view = target as ProductAccountWidget
                // Checking balanceBinding first keeps itemBinding from being read
                // while no binding exists.
                if (view.isSavePending && view.balanceBinding != null) {
                    val view2 = view.itemBinding.primaryValueBalance
                    val view3 = view.itemBinding.secondaryLabel
                    val view2Coords = intArrayOf(0, 0)
                    view2.getLocationOnScreen(view2Coords)
                    val view3Coords = intArrayOf(0, 0)
                    view3.getLocationOnScreen(view3Coords)
                    val avLabelRect =
                        Rect(
                            view2Coords[0],
                            view2Coords[1],
                            view2Coords[0] + view2.width,
                            view2Coords[1] + view2.height
                        )
                    val aslRect =
                        Rect(
                            view3Coords[0],
                            view3Coords[1],
                            view3Coords[0] + view3.width,
                            view3Coords[1] + view3.height
                        )
                    // Rect.intersect shrinks avLabelRect to the overlap when it returns true; here
                    // only the boolean is used.
                    val isIntersect = avLabelRect.intersect(aslRect)
                    if (isIntersect) {
                        BaseMvpFragment.alignSecondaryLabel(
                            view.itemBinding.primaryValueBalance as BalanceView,
                            view.itemBinding.secondaryLabel as TextView
                        )
                    }
                }
            }

            else -> {
                // Every kind not matched above lands here, including 2, 5 and negatives. Each run
                // creates a new pool with no core threads and at most one worker, so its single
                // worker ends once the queue is empty.
                val executor: ThreadPoolExecutor =
                    ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                val context = target as Context
                executor.execute(ScheduledTask(3, context))
            }
        }
    }
}
