/*
 * Combines three unrelated callbacks on one source object: swipe-to-refresh for the notification
 * center, a no-argument constructor call for Gson's ObjectConstructor, and a fragment result that
 * merges an edited cross-border payment. Each method casts source to a different type, so an
 * instance works only for the method that matches what it was built with. Calling any other method
 * throws a ClassCastException.
 */
package app.ui.listeners2

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.crossborder.CrossBorderPaymentPresenter3
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.notifications3.NotificationCenterFragment
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.reflect.ReflectionHelper
import kotlinx.coroutines.launch
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

class ReflectiveRefreshCallback(val source: Any) :
    FragmentResultListener, SwipeRefreshLayout.OnRefreshListener, ObjectConstructor<Any> {

    override fun onRefresh() {
        val fragment = source as NotificationCenterFragment
        // The adapter is emptied before the refresh, so old notifications are not shown while the
        // first page loads.
        fragment.notificationsAdapter?.apply {
            clear()
            notifyDataSetChanged()
        }
        val viewModel = fragment.viewModel
        // refresh() resets the last id, so the fetch does not continue from where the previous list
        // ended, empties the items and launches the fetch of the first page.
        viewModel.refresh()
        // The spinner is turned off right away, not when the fetch finishes.
        fragment.binding.swipeRefresh.isRefreshing = false
    }

    override fun construct(): Any {
        val constructor = source as Constructor<*>

        // Each failure is rethrown as a RuntimeException that names the constructor. For
        // InvocationTargetException the cause is the exception thrown inside the constructor, not
        // the wrapper.
        return try {
            constructor.newInstance()
        } catch (exception: InstantiationException) {
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                exception
            )
        } catch (exception: InvocationTargetException) {
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                exception.cause
            )
        } catch (exception: IllegalAccessException) {
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                exception
            )
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val fragment = source as CrossborderFormFragment
        // Both parcelables must be present, and requireNotNull throws IllegalArgumentException if
        // either one is missing.
        val reservation = requireNotNull(BundleCompat.getParcelable(bundle, "payment_data", Reservation::class.java))
        val payment: Transfer = requireNotNull(BundleCompat.getParcelable(bundle, "EXTRA_PAYMENT", Transfer::class.java))
        (fragment.presenter as CrossBorderPaymentPresenter3).mergeEditedPayment(payment, reservation)
        val presenter = fragment.presenter as CrossBorderPaymentPresenter3
        // After the merge, the details are redrawn from the presenter's own payment and payment
        // data, not from the bundle values.
        presenter.view.showDetails(presenter.payment, presenter.paymentData)
    }
}
