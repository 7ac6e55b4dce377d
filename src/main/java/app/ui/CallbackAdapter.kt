/*
 * Sends several kinds of callback through one object. The constructor's kind number picks which
 * branch of each interface method runs, and target is cast to the fragment, presenter or view that
 * branch works on. onItemClick handles kinds 0 and 2 and, for any other kind, an options choice.
 * accept handles kinds 3 and 4 and, for any other kind, a message list. onFragmentResult handles
 * kinds 1 and 11 and, for any other kind, a contact-info result; resolve ignores kind and always
 * casts target to a View. If kind, target and item types don't match, the cast fails with a
 * ClassCastException.
 */
package app.ui

import adapter.ItemClickListener
import app.analytics2.Analytics
import analytics.AnalyticsEvent
import android.os.Bundle
import android.view.View
import categories.Category
import categories.CategoryGroup
import categories.SubItem
import categories.Toggle
import com.cydalia.ncc.NccInputField
import app.contact2.ContactUpdatePresenter
import app.events.ConsentUpdateEvent
import func.throwing.ThrowingConsumer
import meeting.MeetingPresenter
import app.filters.ListItem
import app.filters.MessageListView
import jalnevik.validation.AttachmentPresenter
import jalnevik.validation.MessagesPresenter
import mvp.BaseView
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import nb.features.customerinformation.view.EditContactInfoFragment
import nb.features.payment.overview.view.PaymentDetailsFragment
import nb.features.payment.overview.view.UnconfirmedPaymentsFragment
import nb.features.pfm.budget.create.view.SelectBudgetCategoriesFragment
import app.meeting.ui.OnlineMeetingFragment
import app.search.OptionsBottomSheetFragment
import app.owner.EventListener
import app.payment5.PaymentVariant
import app.payment.form.BasePaymentPresenter
import app.payment.list.PaymentItem2
import app.form.input.PaymentFormView
import app.analytics.PaymentTracker
import app.loan.invoice.PaymentStatus
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.dispatch4.UnconfirmedPaymentsPresenter
import app.upload.config.UploadSettings
import app.ui.util.EventUtils

// One class for several callbacks: kind picks the behaviour, target is the object it works on.
class CallbackAdapter(val kind: Int, val target: Any) : ItemClickListener<Any>,
    EventListener, NccInputField.ErrorLogic, ThrowingConsumer<Any?> {
    /**
     * Kind 0 toggles a category and its sub items and then checks that category; kind 2 opens a
     * payment; any other kind passes the picked option string back through the parent fragment
     * manager.
     */
    override fun onItemClick(view: View, item: Any) {
        when (kind) {
            0 -> {
                val category = item as Category
                category.expanded = !category.expanded

                // Each sub item is flipped according to its type, and one that is none of SubItem,
                // CategoryGroup or Toggle is left unchanged.
                for (subItem in category.subItems) {
                    if (subItem is SubItem) {
                        subItem.enabled = !subItem.enabled
                    }

                    if (subItem is CategoryGroup) {
                        subItem.expanded = !subItem.expanded
                    }

                    if (subItem is Toggle) {
                        subItem.enabled = !subItem.enabled
                    }
                }

                val fragment = target as SelectBudgetCategoriesFragment
                // Clearing comes before checking, so this category ends up checked even if
                // clearSelections unchecked it.
                fragment.clearSelections()
                category.checked = true
                // The adapter may be null, and then no redraw is asked for here.
                fragment.categoriesAdapter?.notifyDataSetChanged()
            }
            2 -> {
                val item = item as PaymentItem2
                val fragment = target as UnconfirmedPaymentsFragment
                // The fragment's presenter is cast, so a fragment with a different presenter type
                // fails at this point.
                val presenter = fragment.presenter as UnconfirmedPaymentsPresenter
                presenter.openPayment(item)
            }
            else -> {
                val option = item as String
                val fragment = target as OptionsBottomSheetFragment
                val fragmentManager = fragment.parentFragmentManager
                val bundle = Bundle()
                // The option is stored under "options_result_extra" and posted under the request
                // key "OptionsBottomSheetFragment"; a listener must register for that key on the
                // same fragment manager to receive it.
                bundle.putString("options_result_extra", option)
                fragmentManager.setFragmentResult("OptionsBottomSheetFragment", bundle)
                // The sheet is dismissed only after the result has been posted.
                fragment.dismiss()
            }
        }
    }

    /**
     * Kind 3 turns a returned Transfer into a Reservation, passes it to the payment form and
     * tracks the outcome; kind 4 turns uploads on with the given settings; any other kind caches
     * and shows a non-empty message list.
     */
    override fun accept(item: Any?) {
        when (kind) {
            3 -> {
                val payment = item as Transfer
                val presenter = target as BasePaymentPresenter<*>

                (presenter.view() as PaymentFormView).setSubmitLoading(false)
                val reservationBuilder = Reservation.Builder(payment)
                // With no stored original payment, the presenter's current payment stands in as
                // the original, so origPaymentId can be the same as paymentId.
                val originalPayment = presenter.originalPayment ?: presenter.payment
                val origPaymentId = originalPayment.id
                val paymentId = payment.id

                // enabled is checked first, so when paymentData is both enabled and hidden only
                // markComplete runs and the hidden branch is skipped.
                if (presenter.paymentData.enabled) {
                    reservationBuilder.markComplete()
                }
                else if (presenter.paymentData.hidden) {
                    reservationBuilder.enabled = false
                    reservationBuilder.hidden = true
                    reservationBuilder.removeTag(origPaymentId)
                    // Options are copied from paymentData only when the payment has no
                    // permissions.
                    if (!payment.hasPermissions()) {
                        reservationBuilder.options = presenter.paymentData.options
                    }
                }

                reservationBuilder.locked = true
                reservationBuilder.addTags(presenter.paymentData.tags)
                reservationBuilder.verified = presenter.paymentData.verified
                // title gets the source account id and is null when fromAccount is null.
                reservationBuilder.title = presenter.fromAccount?.id
                reservationBuilder.token = paymentId

                val foundCodes = PaymentVariant.notFoundCodes
                // Only a payment whose status message is exactly this code gets the matching error
                // string resource id in count.
                if ("BENO_9114" == payment.statusMessage) {
                    reservationBuilder.count = R.string.error_BENO_9114
                }

                // A confirmed payment has its own id removed only if paymentData's tags already
                // contain it; any other status adds the id, which is skipped when the id or the
                // builder's tag collection is null.
                if (payment.status == PaymentStatus.CONFIRMED) {
                    if (presenter.paymentData.tags.contains(paymentId)) {
                        reservationBuilder.removeTag(paymentId)
                    }
                }
                else {
                    if (paymentId != null) {
                        reservationBuilder.tags?.add(paymentId)
                    }
                }

                // When the returned id differs from the original one, for example original "A" and
                // returned "B" with "A" in paymentData's tags, "A" is removed from the builder's
                // tags.
                if (!origPaymentId.isNullOrEmpty() && !paymentId.isNullOrEmpty() &&
                    origPaymentId != paymentId && presenter.paymentData.tags.contains(origPaymentId)) {
                    reservationBuilder.removeTag(origPaymentId)
                }

                // With the confirmation-screen flag on, an own transfer that has a destination
                // account uses that account as image. Any other case, including an own transfer
                // with no destination account, takes paymentData's description, but only when the
                // payment has no message.
                if (presenter.features.isEnabled(FeatureFlag.PAYMENT_CONFIRMATION_SCREEN)) {
                    val product = presenter.toAccount
                    if (payment.type == PaymentType.OWN_TRANSFER && product != null) {
                        reservationBuilder.image = product
                    } else if (payment.message.isNullOrEmpty()) {
                        reservationBuilder.description = presenter.paymentData.description
                    }
                }

                (presenter.view() as PaymentFormView).setResultAndFinish(Reservation(reservationBuilder))

                // A hidden paymentData is tracked as "edit success" and any other as "create
                // success"; every event describes the original payment, not the returned one.
                if (presenter.paymentData.hidden) {
                    PaymentTracker.trackPaymentEvent(
                        "edit success", originalPayment.type, originalPayment.currency,
                        originalPayment.recurring, originalPayment.speed, originalPayment.fromAccountNumberType,
                        originalPayment.toAccountNumberType, originalPayment.requiresSecondChannelConfirmation()
                    )
                }
                else {
                    PaymentTracker.trackPaymentEvent(
                        "create success", originalPayment.type, originalPayment.currency,
                        originalPayment.recurring, originalPayment.speed, originalPayment.fromAccountNumberType,
                        originalPayment.toAccountNumberType, originalPayment.requiresSecondChannelConfirmation()
                    )
                }
                // Own transfers also log "sign success", so they produce two tracking events in
                // total.
                if (payment.type == PaymentType.OWN_TRANSFER) {
                    PaymentTracker.trackPaymentEvent(
                        "sign success", originalPayment.type, originalPayment.currency,
                        originalPayment.recurring, originalPayment.speed, originalPayment.fromAccountNumberType,
                        originalPayment.toAccountNumberType, originalPayment.requiresSecondChannelConfirmation()
                    )
                }
            }

            4 -> {
                val uploadConfig = item as UploadSettings
                val presenter = target as AttachmentPresenter
                // Uploads are turned on before the view is refreshed, so showAttachments always
                // receives true from this branch.
                presenter.uploadEnabled = true
                presenter.uploadSettings = uploadConfig
                val view = presenter.view() as MessageListView
                view.showAttachments(presenter.attachments, presenter.uploadEnabled)
            }

            else -> {
                val messages = item as List<ListItem<*>>
                val presenter = target as MessagesPresenter
                // An empty list leaves both the cache and the view unchanged.
                if (!messages.isEmpty()) {
                    presenter.cachedItems = messages
                    // The view reference may be null or cleared; in that case the messages are
                    // cached but not shown.
                    val view = presenter.viewReference?.get() as BaseView?
                    if (view != null) {
                        (view as nb.features.messages.view.MessageListView).showAttachments(messages)
                    }
                }
            }
        }
    }

    /**
     * Returns the exceeded-length message once the text is longer than 1000 characters, so exactly
     * 1000 gives NONE; target must be a View, and it is used only to look up the string resource.
     */
    override fun resolve(field: NccInputField): NccInputField.Status {
        return if (field.getTextLength() > 1000) {
            NccInputField.Status(
                (target as View).resources.getString(R.string.Feedback_Characters_Exceeded), true)
        }
        else {
            NccInputField.Status.NONE
        }
    }

    /**
     * Kind 1 navigates back from payment details whatever the bundle holds; kind 11 handles the
     * reconnect dialog's answer; any other kind updates consents on the contact-info screen.
     */
    override fun onFragmentResult(bundle: Bundle, isSubscribedTo: String) {
        when (kind) {
            1 -> {
                val details = target as PaymentDetailsFragment
                EventUtils.navigateBack(details)
            }

            11 -> {
                val fragment = target as OnlineMeetingFragment
                // dialog_ok is checked first, so a bundle with both flags set joins the meeting,
                // and a bundle with neither flag does nothing.
                if (bundle.getBoolean("dialog_ok")) {
                    fragment.joinMeeting()
                    Analytics.trackValue("Reconnect online meeting", AnalyticsEvent.Trigger.BUTTON, "Ok")
                } else if (bundle.getBoolean("dialog_canceled")) {
                    val presenter = fragment.presenter as MeetingPresenter
                    presenter.endMeeting(true)
                    Analytics.trackValue("Reconnect online meeting", AnalyticsEvent.Trigger.BUTTON, "Cancel")
                }
            }

            else -> {
                val fragment = target as EditContactInfoFragment
                val contactPresenter = fragment.presenter as ContactUpdatePresenter
                val userDto = contactPresenter.variant
                // Only codes 0, 1 and 2 go on, and only when consent was requested; anything else
                // just hides the loading indicator.
                if ((userDto.code() == 0
                            || userDto.code() == 1
                            || userDto.code() == 2
                            ) && contactPresenter.consentRequested
                ) {

                    // Code 1 maps to "email-marketing", code 2 to "marketing" and code 0 to
                    // "new-marketing"; this name is both the consent marked as granted and the one
                    // fetched.
                    var persistentEvent: String = when (userDto.code()) {
                        1 -> "email-marketing"
                        2 -> "marketing"
                        else -> "new-marketing"
                    }
                    // The cache records the consent as granted before the service is asked for it.
                    contactPresenter.consentsCache.onConsentChanged(ConsentUpdateEvent(persistentEvent, true))

                    persistentEvent = when (userDto.code()) {
                        1 -> "email-marketing"
                        2 -> "marketing"
                        else -> "new-marketing"
                    }

                    val request = contactPresenter.consentService.getItem(persistentEvent)
                    // Loading is shown when the request is subscribed and hidden in doFinally
                    // after either success or error; the subscription is added to the presenter's
                    // disposables.
                    val observed = request.doOnSubscribe { contactPresenter.view().setLoading(true) }
                    contactPresenter.disposables.add(
                        observed.doFinally { contactPresenter.view().hideLoading() }
                            .subscribe({ consent -> contactPresenter.view().showContactInfo(consent) },
                                { contactPresenter.view().showNetworkError() })
                    )

                }
                else {
                    contactPresenter.view().hideLoading()
                }
            }
        }
    }
}
