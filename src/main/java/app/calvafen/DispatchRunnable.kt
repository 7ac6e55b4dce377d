/*
 * Carries out one deferred UI action on a target object, picked by an integer code. Code 0 casts
 * the target to CalvaFenFragment, applies its theme name to the WebView, stores the name in the
 * native config as a JSON string and dispatches a window event. Code 2 casts the target to
 * BasePaymentPresenter and builds a Transfer from the payment copy. It normalises the transfer
 * field by field, stores it, moves a past due date to today and submits it. A target of the wrong
 * class for its code throws a ClassCastException.
 */
package app.calvafen

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import payments.beneficiary.nameMaxLength
import app.session2.ServerClock
import nb.features.microwebapps.view.CalvaFenFragment
import app.payment.form.BasePaymentPresenter
import app.form.input.PaymentFormView
import app.payment5.PaymentVariant
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.webview.dispatchWindowEvent
import app.webview.setNativeConfig
import java.util.Locale

// Runs one of several unrelated actions on [target], chosen by [type]: 0 pushes the theme to a web app, 2 submits
// a payment form. The library arms (1, 3, 4, 5 and the rest) are in DispatchRunnableLibraryArms.
class DispatchRunnable(val type: Int, val target: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val fragment = target as CalvaFenFragment
                val t = fragment.themeName

                // An empty theme name skips every step, so the web app keeps its current theme and
                // gets no event.
                if (t.isNotEmpty()) {
                    val webView = fragment.webView
                    fragment.webViewUtil.setThemeMode(webView, t)

                    // Quoting turns the name into a JSON string literal for the config, e.g. dark
                    // becomes "dark".
                    val th = "\"" + t + "\""
                    setNativeConfig(fragment.webView, "themeMode", th)

                    dispatchWindowEvent(fragment.webView, "native-theme-mode-changed", null)
                }
                return
            }
            2 -> {
                val fragment = target as BasePaymentPresenter<*>
                if (fragment.isOwnTransfer) {
                    Analytics.trackButtonClick(
                        "Confirm",
                        InteractionEvent.ComponentType.BUTTON,
                        value = "currency-own-transfer"
                    )
                }
                (fragment.view as PaymentFormView).setSubmitLoading(true)
                // The submit spinner is turned on before validation and turned off again only when
                // canSubmit fails. On the success path it stays on through submitTransfer.
                if (!fragment.canSubmit()) {
                    (fragment.view as PaymentFormView).setSubmitLoading(false)
                    return
                }
                val current = fragment.paymentCopy
                val transfer = Transfer(current)
                // The normalising steps below run after applyTransfer, so for any field they
                // touch, their values replace the ones it set.
                fragment.applyTransfer(transfer)

                if (fragment.isOwnTransfer) {
                    // For own transfers, the from and to numbers come from the selected accounts
                    // and can be null. Any recurrence is dropped.
                    val fromAccount = fragment.fromAccount
                    transfer.from = fromAccount?.number
                    val toAccount = fragment.toAccount
                    transfer.to = toAccount?.number
                    transfer.recurring = null
                }

                // All whitespace is removed from the recipient account, e.g. "1234 56 78901"
                // becomes "12345678901". A null value stays null.
                transfer.to = transfer.to?.let { Regex("\\s+").replace(it, "") }

                val p0 = transfer.type
                val p1 = transfer.fromAccountNumberType
                val variant = fragment.variant

                // When same-day payment is allowed for this variant, type and account number type,
                // every non-digit is removed as well, e.g. "NO12-3456" becomes "123456".
                if (PaymentVariant.isSameDayAllowed(variant, p0, p1)) {
                    transfer.to = transfer.to?.let { Regex("\\D+").replace(it, "") }
                }
                val p3 = PaymentVariant.isDueDateRequired(
                    variant,
                    transfer.type,
                    transfer.fromAccountNumberType,
                    transfer.speed != null
                )
                // When the due date is not required, the own message is cleared.
                if (!p3) {
                    transfer.ownMessage = null
                }
                // The reference is upper-cased with the root locale and stripped of all
                // whitespace, e.g. " ab 12 " becomes "AB12". A reference made only of whitespace
                // becomes null.
                val t2 = transfer.reference
                if (t2 != null) {
                    var id = t2.uppercase(Locale.ROOT)
                    id = Regex("\\s+").replace(id, "")
                    if (id.isNotEmpty()) {
                        transfer.reference = id
                    } else {
                        transfer.reference = null
                    }
                }

                if (!transfer.recipientName.isNullOrEmpty()) {
                    val name = transfer.recipientName.orEmpty()
                    val v11 = name.length
                    val f1 = fragment.features
                    // A name longer than the variant's limit is cut to that limit. For example, a
                    // 40-character name with a limit of 35 keeps its first 35 characters. Null and
                    // empty names are skipped.
                    if (v11 > nameMaxLength(variant, f1, false)) {
                        transfer.recipientName =
                            name.substring(
                                0, nameMaxLength(
                                    variant, f1, false
                                )
                            )
                    }
                }

                // The transfer is stored before the due-date check. That check changes current and
                // paymentData, not the transfer object itself.
                fragment.storeTransfer(transfer)
                val localDate = ServerClock.timeForVariant(variant).toLocalDate()
                val dueDate = current.dueDate
                if (dueDate != null) {
                    // A due date before today's server date for the variant is moved to today, and
                    // paymentData is rebuilt through Reservation.Builder with the same date. A
                    // null, current or future due date is left unchanged.
                    if (dueDate.isBefore(localDate)) {
                        current.dueDate = localDate
                        val reservation1 = fragment.paymentData
                        val builder1 = Reservation.Builder(reservation1)
                        builder1.date = localDate
                        val reservation2 = Reservation(builder1)
                        fragment.paymentData = reservation2
                    }
                }
                fragment.submitTransfer(transfer)
                return
            }
        }
    }
}
