/*
 * Dispatches a numbered one-argument callback. invoke(parameter) casts both instance and parameter
 * to the types each case expects, so every id must be paired with the matching host and argument.
 * Results vary by case: most cases return Unit, cases 3 and 9 return Booleans, and case 8 always
 * returns true. Any unlisted id stores the parameter into a Ref.ObjectRef held as instance. The
 * cases cover back navigation in a paged form, deferred scrolling, list checks, fragment results
 * and payment reference edits.
 */
package app.actions

import kotlin.jvm.internal.Ref

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.callbacks3.ScrollToQuestionRunnable
import scanner.CameraPreviewController
import app.cards3.CardViewPinFragment
import app.disputes.binding.GroundsBinding
import app.events.SingleEvent
import kotlinx.serialization.json.JsonElement as SerialValue
import app.notifications3.NotificationCenterFragment
import app.payment.form.BasePaymentPresenter
import app.payment.form.PaymentFormPresenter
import app.payment.ui.PaymentFormFragment
import app.util.BundleUtils
import faq.model.common.uitoolkit.R

import nb.common.networking.rest.ServiceError
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment
import nb.features.customerinformation.view.EditContactInfoFragment
import nb.features.home.view.HomeScreenFragment
import nb.features.messages.view.CommunicationTypeFilterFragment

/**
 * Runs the callback selected by [actionId] on [instance] with the given parameter.
 */
class CallbackDispatcher(val actionId: Int, val instance: Any) : (Any?) -> Any? {
    override fun invoke(parameter: Any?): Any? {
        return when (actionId) {
            0 -> {
                val fragment = instance as CrossborderFormFragment
                // A missing view binding counts as step -1, so the activity finishes instead of
                // the pager moving.
                val step = fragment.viewBinding?.pager?.currentItem ?: -1
                // Example: on page 2, back moves to page 1 and updates the indicator; on page 0,
                // it finishes the activity.
                if (step > 0) {
                    val pager = fragment.binding.pager
                    if (pager.currentItem > 0) {
                        pager.setCurrentItem(pager.currentItem - 1)
                    }
                    fragment.updateStepIndicator()
                } else {
                    fragment.requireActivity().finish()
                }
                Unit
            }
            1 -> {
                val event = parameter as SingleEvent<*>?
                if (event != null) {
                    // consume() yields the event's payload. A null or negative index ends the
                    // callback without scrolling.
                    val index = event.consume() as Int?
                    if (index != null && index >= 0) {
                        val fragment = instance as GroundsOfDisputeFormFragment
                        // The index must name an existing child of questionsContainer; for
                        // example, index 3 with three questions is ignored.
                        if (index < (fragment.binding as GroundsBinding).questionsContainer.childCount) {
                            val binding = fragment.binding as GroundsBinding
                            // Posting defers the scroll to the view's message queue, so it runs
                            // after the pending layout work.
                            binding.questionsContainer.post(ScrollToQuestionRunnable(fragment, index))
                        }
                    }
                }
                Unit
            }
            2 -> {
                val url = parameter as String
                (instance as (String) -> Unit)(url)
                Unit
            }
            3 -> {
                val position = parameter as Int
                val adapter = (instance as NotificationCenterFragment).notificationsAdapter
                // Returns false only for the last adapter position, and true otherwise, including
                // when there is no adapter. For example, with five items, position 4 gives false
                // and position 3 gives true.
                !(adapter != null && position == adapter.items.size - 1)
            }
            4 -> {
                (instance as BasePaymentPresenter<*>).onServiceError(parameter as ServiceError)
                Unit
            }
            5 -> {
                val fragment = instance as CommunicationTypeFilterFragment
                // The selected types are sent back to the parent under the request key before this
                // screen is popped.
                val bundle = BundleUtils.fromPairs("EXTRA_FILTER_SELECTED_TYPES" to fragment.selectedTypes)
                fragment.parentFragmentManager.setFragmentResult("request_key_filter_type", bundle)
                fragment.parentFragmentManager.popBackStack()
                Unit
            }
            6 -> {
                val reference = parameter as String
                val presenter = (instance as PaymentFormFragment).presenter as PaymentFormPresenter
                // Strips every space, so "1234 5678" becomes "12345678". The presenter is told
                // only when the result differs from the stored reference, which skips repeated
                // notifications for the same value.
                val normalizedRef = Regex(" ").replace(reference, "")
                if (normalizedRef != presenter.paymentCopy.reference) {
                    presenter.onReferenceNumberChanged(normalizedRef)
                }
                Unit
            }
            7 -> {
                Analytics.tracker.trackInteraction("exit-card-pin",
                    InteractionEvent.ComponentType.BUTTON, null)
                (instance as CardViewPinFragment).requireActivity().finish()
                Unit
            }
            8 -> {
                val zoomRatio = parameter as Float
                (instance as CameraPreviewController).zoomController?.setZoomRatio(zoomRatio)
                // Returns true even when there is no zoom controller and nothing changed.
                true
            }
            9 -> (instance as Collection<*>).contains(parameter)
            10 -> {
                // The parameter is only type-checked; the save state is recomputed from the
                // fragment itself.
                parameter as CharSequence
                (instance as EditContactInfoFragment).updateSaveState()
                Unit
            }
            11 -> {
                val unread = parameter as Int
                // The home screen shows an unread count only as the notification bell's badge, capped
                // at "99+" like NotificationBadgeUpdater; zero or less hides the count.
                val fragment = instance as HomeScreenFragment
                val badgeText = when {
                    unread <= 0 -> null
                    unread > 99 -> "99+"
                    else -> unread.toString()
                }
                fragment.updateNotificationBadge(badgeText, fragment.getString(R.string.G_Household_Notifications_Mobile))
                Unit
            }
            else -> {
                val result = instance as Ref.ObjectRef<SerialValue>
                // Writes the parameter into the shared reference, so whoever holds the same
                // ObjectRef can read it afterwards.
                result.element = parameter as SerialValue
                Unit
            }
        }
    }
}
