/*
 * Serves as one object for several callback interfaces, and each method casts target to the type
 * it needs. Errors go to an attachment presenter, a future's completer goes into an
 * AtomicReference, search queries go to a contact list, and fragment results are routed by kind to
 * the matching screen. A target of the wrong type for the method called throws ClassCastException.
 * test filters product orders by the prefix of their id.
 */
package app.payment.list

import analytics.Analytics
import androidx.fragment.app.Fragment
import app.enrolment2.OnboardingPresenter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.owner.EventListener
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingPredicate
import jalnevik.validation.AttachmentPresenter
import java.util.concurrent.atomic.AtomicReference
import nb.common.customtab.CustomTabActivity
import nb.features.authentication.personalcode.view.PersonalCodeOverviewFragment
import nb.features.beneficiaries.view.ContactListFragment
import nb.features.payment.overview.view.UnconfirmedPaymentsFragment
import app.personalization.ProductOrder
import app.ui6.SearchTextWatcher

/**
 * Callback adapter
 *
 * Declared as parameter class to reuse one adapter class to create callbacks.
 *
 * @param kind Selects the handling in [onFragmentResult]
 * @param target Function/command/query to delegate
 */
class CallbackAdapter(val kind: Int, val target: Any) : EventListener, ThrowingConsumer<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>, ThrowingPredicate<Any?>, SearchTextWatcher.QueryCallback {

    /**
     * Expects a Throwable value and the conversation screen's AttachmentPresenter target; any
     * other types throw ClassCastException.
     */
    override fun accept(value: Any?) {
        val error = value as Throwable
        val presenter = target as AttachmentPresenter
        presenter.showError(error.message, false)
        Analytics.logError("conversation_error", "failed to change topic", error)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        (target as AtomicReference<CallbackToFutureAdapter.Completer<Any?>>).set(completer)
        return "acquireInputBuffer"
    }

    override fun onQueryChanged(query: String) {
        (target as ContactListFragment).presenter.search(query)
    }

    override fun onFragmentResult(result: Bundle, requestKey: String) {
        when (kind) {
            0 -> {
                val presenter = (target as UnconfirmedPaymentsFragment).presenter
                // The payment data is passed to the view's onPaymentDataReceived only when the
                // presenter holds some; with none, nothing happens.
                presenter.paymentData?.let { (presenter.view() as PaymentListView).onPaymentDataReceived(it) }
            }

            1 -> ((target as PersonalCodeOverviewFragment).presenter as OnboardingPresenter).refresh()

            else -> {
                // Only Fragment members are used: the fragment that showed the external-link dialog.
                val fragment = target as Fragment
                if (result.getBoolean("dialog_ok")) {
                    // When dialog_ok is true, both the callback intent and its EXTRA_URL must be
                    // present; a missing one throws NullPointerException.
                    val callbackData = result.getParcelable<Intent>("dialog_callback_data")!!
                    val url = callbackData.getStringExtra("EXTRA_URL")!!
                    try {
                        val context = fragment.requireContext()
                        val uri = Uri.parse(url)
                        val intent = CustomTabActivity.createIntent(context, uri, null)
                        // Tags the intent with this app's package name, which lets a browser reuse
                        // one tab for links coming from this app.
                        intent.putExtra("com.android.browser.application_id", fragment.requireContext().packageName)
                        fragment.requireActivity().startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No activity can open the link; nothing is shown
                    }
                }
            }
        }
    }

    override fun test(value: Any?): Boolean {
        // True only for a non-null order whose productId does not start with wg_, ignoring case.
        // "WG_12" gives false, "ab12" gives true, and null gives false.
        val order = value as ProductOrder?
        return order != null && !order.productId.regionMatches(0, "wg_", 0, 3, ignoreCase = true)
    }
}
