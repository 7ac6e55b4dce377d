/*
 * Serves as an error logger, an Rx mapping function and a window insets listener, and adds two
 * static helpers for list building and class lookup. Kind 0 of apply is the fallback that
 * UiActionRunnable passes to MaybeOnErrorResumeNext when confirming a payment.
 */
package app.dispatch4

import android.view.View
import android.view.ViewGroup
import app.analytics2.Analytics
import data.repo.ConfirmPaymentResult
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat
import app.model2.ResultWrapper
import io.reactivex.rxjava3.core.Single
import entries.EntryGroup as SectionEntry
import app.loan.invoice.PaymentError
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KClass
import nb.common.networking.rest.ServiceError

/**
 * kind selects only the apply branch. accept and onApplyWindowInsets behave the same for every kind.
 */
class InsetsErrorHandler(@JvmField val kind: Int) :
    ThrowingFunction<Any?, Any?>, ThrowingConsumer<Any?>, InsetsListener {
    override fun accept(th: Any?) {
        Analytics.logError("conversation_error", "failed to handle attachment", th as Throwable?)
    }

    override fun apply(obj: Any?): Any? {
        when (kind) {
            0 -> {
                // Converts the failure into a successful ConfirmPaymentResult carrying one
                // PaymentError made from the ServiceError's error and description, so the
                // subscriber gets a result instead of an error.
                val exc = obj as Throwable
                val error = ServiceError.fromThrowable(exc)
                return Single.just(
                    ConfirmPaymentResult(
                        "",
                        java.util.Collections.singletonList(PaymentError(error.error, error.errorDescription, null)),
                        error,
                    ),
                )
            }
            2 -> {
                val resultWrapper = obj as ResultWrapper<*>
                return resultWrapper.value()
            }
            else -> {
                // Any other kind requires a Throwable and maps it to false.
                obj as Throwable
                return java.lang.Boolean.FALSE
            }
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsetsCompat.getInsets(647)
        // The view's layout params must be MarginLayoutParams. Only the left and right margins
        // take the insets; top and bottom stay as they are, and the insets are returned
        // unconsumed.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = insets.left
        layoutParams.rightMargin = insets.right
        view.layoutParams = layoutParams
        return windowInsetsCompat
    }

    companion object {
        @JvmStatic
        fun addToList(list: ArrayList<Any?>?, entry: SectionEntry): SectionEntry {
            // list must not be null. The entry is appended, and a new empty SectionEntry is
            // returned for the caller to fill next.
            list!!.add(entry)
            return SectionEntry()
        }

        @JvmStatic
        fun classOf(scope: Any?, scopeName: String?, definitionParameters: Any?, parametersName: String?, javaClass: Class<*>): KClass<*> {
            Intrinsics.checkNotNullParameter(scope, scopeName)
            Intrinsics.checkNotNullParameter(definitionParameters, parametersName)
            return javaClass.kotlin
        }
    }
}
