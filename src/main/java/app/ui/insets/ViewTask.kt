package app.ui.insets

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import accounts.cards.widget.ProductAccountWidget
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.finance.ActionDispatcher
import app.listeners.ScheduledTask
import app.meeting.booking2.TelraRixPresenter2
import app.payment.list.CallbackAdapter
import app.payment.ui.PaymentDetailsHolder
import app.support.CompleterTask
import app.tasks.ItemAction
import encoder.EncoderState
import com.google.android.material.textfield.TextInputLayout
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import futures.CompletedFutures.FailedFuture
import futures.FutureCallbacks.FutureListener
import R.ItemHolder
import S6.b_2
import faq.model.common.uitoolkit.widget.BalanceView
import nb.features.home.view.BaseMvpFragment

// Runs one of several deferred UI actions, chosen by kind.
class ViewTask(
    val kind: Int,
    val target: Any
) : Runnable {
    /**
     * Each branch casts target to the type that kind expects, so a mismatched pair throws
     * ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val view = target as View
                // "input_method" is the input method service name; the !! throws if the context
                // returns no service.
                val imm = view.context.getSystemService("input_method")!! as InputMethodManager
                imm.showSoftInput(view, 0)
            }

            1 -> {
                (target as TelraRixPresenter2).submitBooking()
            }

            2 -> {
                (target as TextInputLayout).d.requestLayout()
            }

            3 -> {
                // A null map does nothing; every value must be an ItemAction or the cast throws
                // partway through the loop.
                val map = (target as ItemHolder).items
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

            5 -> {
                val encoder = target as EncoderState
                val state = encoder.state
                val callbackExecutor = encoder.executor
                // Ordinal 0 and ordinals 7 and 8 fail at once; 1 through 6 queue a completer, and
                // any other ordinal throws here instead of returning a future.
                val encodeFuture: b_2<*> = when (state.ordinal) {
                    0 -> {
                        FailedFuture(IllegalStateException("Encoder is not started yet."))
                    }
                    in 1..6 -> {
                        val callbackRef = AtomicReference<Any?>()
                        // getFuture runs its resolver before returning, so callbackRef is read
                        // only after the adapter has had its chance to store the completer.
                        val future = CallbackToFutureAdapter.getFuture(CallbackAdapter(4, callbackRef))
                        val callback = callbackRef.get() as CallbackToFutureAdapter.Completer<*>
                        encoder.pendingQueue.offer(callback)
                        callback.addCancellationListener(CompleterTask(1, encoder, callback), callbackExecutor)
                        encoder.drainQueue()
                        future
                    }
                    7 -> {
                        FailedFuture(IllegalStateException("Encoder is in error state."))
                    }
                    8 -> {
                        FailedFuture(IllegalStateException("Encoder is released."))
                    }
                    else -> throw IllegalStateException("Unknown state: ${encoder.state}")
                }
                // Failed and queued futures both report through the encoder's executor.
                encodeFuture.addListener(
                    FutureListener(encodeFuture, ActionDispatcher(8, encoder)),
                    callbackExecutor
                )
            }

            6 -> {
                val view = target as ProductAccountWidget
                // Checking balanceBinding first keeps requireBalanceBinding from being called
                // while no binding exists.
                if (view.isViewActive() && view.balanceBinding != null) {
                    val view2 = view.requireBalanceBinding().primaryValueBalance
                    val view3 = view.requireBalanceBinding().secondaryLabel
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
                    // Rect.intersect also shrinks avLabelRect to the overlap; only the boolean is
                    // used.
                    val isIntersect = avLabelRect.intersect(aslRect)
                    if (isIntersect) {
                        BaseMvpFragment.alignSecondaryLabel(
                            view.requireBalanceBinding().primaryValueBalance as BalanceView,
                            view.requireBalanceBinding().secondaryLabel as TextView
                        )
                    }
                }
            }

            else -> {
                // Builds a new executor on each run; zero core threads and zero keep-alive let its
                // single thread end once the queue is empty.
                val executor: ThreadPoolExecutor =
                    ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                val context = target as Context
                executor.execute(ScheduledTask(3, context))
            }
        }
    }
}
