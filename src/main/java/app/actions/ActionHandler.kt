/*
 * Routes Rx error callbacks, list item clicks and fragment results to several screens. The integer
 * kind picks the behaviour, and target is cast to the type that behaviour expects. Each instance
 * keeps one fixed kind, so the same object can serve as an error consumer, a click listener or a
 * fragment result listener, depending on which interface method the caller invokes. A kind that
 * the invoked method does not list falls to that method's else branch, so target must have the
 * else branch's type or the cast throws ClassCastException.
 */
package app.actions

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import java.io.Serializable
import app.cydalia.internal.PersonalAdvisorDetailsFragment
import app.prebooking.PreBookedMeetingAdvisor as Advisor
import app.analytics2.Analytics
import app.analytics2.FlowTracker
import app.analytics2.FlowTrackingInteraction
import app.analytics2.InteractionEvent
import app.meeting.booking2.BookingDatePresenter
import telrarix.ScheduleView as BookingDateView
import app.actions3.CreditorSearchPresenter
import app.directdebit4.CreditorSearchFragment
import app.directdebit4.CreditorSearchView
import app.crossborder.model.PaymentCodeType
import app.agreement.Creditor
import app.payment.ui2.ErrorMessages
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import adapter.ItemClickListener
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.replaceFragment
import nb.features.payment.crossborder.view.CrossborderListActivity
import nb.features.signing_settings.view.SigningSettingsFragment
import nb.features.support.view.SupportPersonalAdvisor
import nb.features.tink_common.pis.view.TinkPisActivity
import app.dispatch4.PaymentDetailsPresenter
import app.payment5.PaymentVariant
import app.loan.invoice.Reservation as PaymentInfo
import app.listitems2.SigningSettingsListItem
import app.pis.PisEffect
import app.signing6.SigningMethodPresenter

/**
 * The kinds each method lists are: accept uses 1, with the else branch for the others; onItemClick
 * uses 4 and 5 plus else; onFragmentResult uses 0 plus else.
 */
class ActionHandler(@JvmField val kind: Int, @JvmField val target: Any?) : FragmentResultListener,
    ThrowingConsumer<Any?>, ItemClickListener<Any?> {

    /**
     * value must be a Throwable, or the cast throws. Kind 1 handles a failed payment-details load,
     * and any other kind handles a failed load of meeting dates.
     */
    override fun accept(value: Any?) {
        when (kind) {
            1 -> {
                val throwable = value as Throwable
                (target as PaymentDetailsPresenter).run {
                    val serviceError = ServiceError.fromThrowable(throwable)
                    when {
                        // && binds tighter than ||, so this branch is taken for any not-found
                        // code, or for an insufficient-funds code only when the HTTP status is
                        // also 404. This branch shows no error message to the user.
                        serviceError.error in PaymentVariant.notFoundCodes ||
                        serviceError.httpStatusCode == 404 && serviceError.error in PaymentVariant.insufficientFundsCodes -> {
                            // Keep only the external id of the current payment
                            val builder = PaymentInfo.Builder()
                            // When paymentData is null, the rebuilt record holds a null
                            // externalId.
                            builder.externalId = paymentData?.externalId
                            // paymentData is replaced before finishing, so the caller receives the
                            // stripped record and not the old details.
                            paymentData = PaymentInfo(builder)
                            view.finishWithUpdate(paymentData)
                            Analytics.logException(throwable, "payment_error", "failed to get payment details", null)
                        }
                        else -> {
                            // Every other error shows a message and finishes with paymentData
                            // unchanged. Both branches log the same exception event.
                            view.showErrorMessage(ErrorMessages.errorText(serviceError))
                            view.finishWithUpdate(paymentData)
                            Analytics.logException(throwable, "payment_error", "failed to get payment details", null)
                        }
                    }
                }
            }
            else -> {
                val throwable = value as Throwable
                (target as BookingDatePresenter).run {
                    (view as BookingDateView).setLoading(false)
                    // Only the error code of the ServiceError is passed to the view, not the whole
                    // error.
                    val errorMessage = ServiceError.fromThrowable(throwable).error
                    (view as BookingDateView).showError(errorMessage)
                    // Records the failed date selector in the flow tracker, so a failed load shows
                    // up in flow tracking as well as on screen.
                    FlowTracker.trackInteraction(
                        FlowTrackingInteraction(
                            "date",
                            "date03",
                            InteractionEvent.ComponentType.SELECTOR,
                            "3",
                            null,
                            "Failed to get meeting dates"
                        ),
                        null
                    )
                }
            }
        }
    }

    override fun onItemClick(view: View, item: Any?) {
        when (kind) {
            4 -> {
                // The analytics event below is sent before the null check, so a null item still
                // counts as a tap and then throws NullPointerException at advisor!!.
                val advisor = item as Advisor?
                Analytics.trackEvent("show-personal-adviser-details")
                advisor!!
                val advisorDetailsFragment = PersonalAdvisorDetailsFragment().apply {
                    arguments = Bundle().apply { putParcelable("extra_advisor", advisor) }
                }

                val advisorView = target as SupportPersonalAdvisor
                // If the view's context is not a FragmentActivity, the details fragment is built
                // and then dropped, and nothing is shown.
                if (advisorView.context is FragmentActivity) {
                    val context = advisorView.context
                    val fragmentManager = (context as FragmentActivity).supportFragmentManager
                    fragmentManager.replaceFragment(advisorDetailsFragment)
                }
            }
            5 -> {
                // Kind 5 opens the details for the tapped creditor through the presenter's view.
                // Both casts must hold, or this line throws.
                val presenter = (target as CreditorSearchFragment).presenter as CreditorSearchPresenter
                val creditor = item as Creditor
                (presenter.view as CreditorSearchView).openCreditorDetails(creditor)
            }
            else -> {
                val option = item as SigningSettingsListItem?
                ((target as SigningSettingsFragment).presenter as SigningMethodPresenter).run {
                    // A null option throws here before any preference is written.
                    val signMethodType = option!!.method
                    val editor = signingPreferences.sharedPreferences.edit()
                    // The method is stored by its toString form under preferred_sign_method.
                    editor.putString("preferred_sign_method", signMethodType.toString())
                    // apply updates the in-memory preferences at once, so loadSigningMethods sees
                    // the new method while the disk write runs in the background.
                    editor.apply()
                    loadSigningMethods()
                    // The tracked event name and its value both come from technicalName, so each
                    // method gets its own event name.
                    val optionName = option.technicalName
                    Analytics.trackInteraction(
                        "selected-signing-method-$optionName",
                        InteractionEvent.ComponentType.BUTTON,
                        value = optionName
                    )
                }
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            0 -> {
                // A missing key gives null, and that null is then put into the result intent as
                // the extra.
                val selectedItem = result.getString("result_crossborder_item_key")
                // From API 33 the bundle is read with the type-checked getSerializable. Below 33, a
                // stored value of any other type becomes null through `as?`.
                val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                    result.getSerializable("result_crossborder_type_key", PaymentCodeType::class.java)
                } else {
                    result.getSerializable("result_crossborder_type_key") as? PaymentCodeType
                }
                val type = serializable as PaymentCodeType?
                val activity = target as CrossborderListActivity

                // Maps the list type to a result extra and a result code. For example, COUNTRY
                // gives EXTRA_COUNTRY with 2001. CURRENCY and BANK share EXTRA_CURRENCY and 1001.
                // A null or unlisted type gives an empty extra name and result code 0.
                val (extraName, resultCode) = when (type) {
                    PaymentCodeType.COUNTRY -> "EXTRA_COUNTRY" to 2001
                    PaymentCodeType.CURRENCY,
                    PaymentCodeType.BANK -> "EXTRA_CURRENCY" to 1001

                    PaymentCodeType.PAYMENT_CODE -> "EXTRA_PAYMENT_CODE" to 3001
                    PaymentCodeType.CHARGES -> "EXTRA_CHARGES" to 4001
                    PaymentCodeType.SPEED -> "EXTRA_SPEED" to 5001
                    else -> "" to 0
                }

                val intent = Intent().apply { putExtra(extraName, selectedItem) }
                activity.run {
                    // setResult must come before finish, so that the result is delivered when the
                    // activity closes.
                    setResult(resultCode, intent)
                    finish()
                }
            }
            else -> {
                // The else kind ends the flow by setting the view model state to
                // PisEffect.Finished.
                val uiState = (target as TinkPisActivity).pisViewModel.stateFlow
                // Retry until the state is replaced without a concurrent change
                while (true) {
                    val current = uiState.value
                    // The new value does not depend on current, so the loop repeats only when
                    // another writer changes the state between the read and the compare.
                    if (uiState.compareAndSet(current, PisEffect.Finished)) break
                }
            }
        }
    }
}
