/*
 * Builds analytics payloads for payment flows and hands them to the shared Analytics entry point.
 * Delete actions and plain button presses go through trackButtonEvent as BUTTON interactions with
 * no custom data. Payment events gather their optional fields into a CustomData and pass it to
 * Analytics.tracker.putData. The other-bank transfer path fills most fields with fixed values and
 * sends them as a BUTTON interaction carrying that data. No state is kept between calls.
 */
package app.analytics

import app.analytics2.Analytics
import app.analytics2.AnalyticsKey.*
import app.analytics2.CustomData
import app.analytics2.InteractionEvent.ComponentType
import app.loan.invoice.AccountType
import app.loan.invoice.PaymentSpeed
import app.loan.invoice.PaymentType
import app.loan.invoice.RecurringPayment

object PaymentTracker {

	fun trackDelete(type: PaymentType, isUniqueDoc: Boolean) {
		// Own transfers are matched first; every other type falls to the last two branches, so a
		// non-transfer delete with isUniqueDoc false logs Delete-whole-series.
		when {
			type == PaymentType.OWN_TRANSFER && isUniqueDoc -> trackButtonEvent("Delete-one-transfer")
			type == PaymentType.OWN_TRANSFER && !isUniqueDoc -> trackButtonEvent("Delete-whole-transfer-series")
			isUniqueDoc -> trackButtonEvent("Delete-one-payment")
			else -> trackButtonEvent("Delete-whole-series")
		}
	}

	fun trackPaymentEvent(
		paymentEvent: String, type: PaymentType?, currency: String?,
		recurring: RecurringPayment?, speed: PaymentSpeed?, source: AccountType?,
		destination: AccountType?, secondChannel: Boolean?,
		error: String? = null, currencyFixed: Boolean? = null, chargePaidBy: String? = null, bankCountry: String? = null
	) {
		val data = CustomData()
		data.putString(WA_PAYMENT_EVENT, paymentEvent)
		// Each optional argument is written only when non-null, so a null argument leaves its key
		// out of the payload.
		type?.run { data.putString(WA_PAYMENT_TYPE, value) }
		currency?.run { data.putString(WA_PAYMENT_CURRENCY, this) }
		recurring?.run { data.putString(WA_PAYMENT_RECURRING_INTERVAL, interval?.value) }
		speed?.run { data.putString(WA_PAYMENT_SPEED, name) }
		// Only CARD is reported as card; any other source type is reported as account. The
		// destination below follows the same rule with LOAN.
		source?.run { data.putString(WA_PAYMENT_SOURCE, takeIf { it === AccountType.CARD }?.run { "card" } ?: "account") }
		destination?.run { data.putString(WA_PAYMENT_DESTINATION, takeIf { it === app.loan.invoice.AccountType.LOAN }?.run { "loan" } ?: "account") }
		secondChannel?.run { data.putString(WA_PAYMENT_SECOND_CHANNEL, if (this) "yes" else "no") }
		// true is sent as from and false as to.
		currencyFixed?.run { data.putString(WA_PAYMENT_CURRENCY_FIXED, if (this) "from" else "to") }
		chargePaidBy?.run { data.putString(WA_PAYMENT_CHARGE_PAID_BY, this) }
		bankCountry?.run { data.putString(WA_PAYMENT_BANK_COUNTRY, this) }
		error?.run { data.putString(WA_PAYMENT_ERROR, this) }
		Analytics.tracker.putData(data)
	}

	fun trackButtonEvent(event: String) {
		Analytics.trackInteraction(event, ComponentType.BUTTON, null)
	}

	fun trackOtherBankTransfer(
		error: String? = null, currency: String,
		market: String, accountType: String, tinkBank: String? = null
	) {
		val data = CustomData()
		data.putString(WA_EVENT_URI, "/payments/other-bank-transfer-form")
		data.putString(WA_EVENT_EVENT, "offsite")
		// A null error marks success; when an error is given, its text is also stored under
		// WA_PAYMENT_ERROR below.
		data.putString(WA_PAYMENT_EVENT, if (error == null) "create success" else "create error")
		data.putString(WA_PAYMENT_TYPE, "other_bank_transfer")
		data.putString(WA_PAYMENT_SOURCE, "other_bank_account")
		data.putString(WA_PAYMENT_CURRENCY, currency)
		data.putString(WA_PAYMENT_RECURRING_INTERVAL, "none")
		data.putString(WA_PAYMENT_SPEED, "normal")
		data.putString(WA_PAYMENT_BANK_COUNTRY, market)
		data.putString(WA_PAYMENT_DESTINATION, accountType)
		error?.run { data.putString(WA_PAYMENT_ERROR, this) }
		tinkBank?.run { data.putString(WA_TINK_BANK, this) }

		Analytics.trackInteraction(
			"create-payment-request",
			ComponentType.BUTTON,
			"create payment request",
			customData = data
		)
	}
}
