package data.repo

import app.loan.invoice.PaymentResults
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

/**
 * Completes the signing order [orderReference] after the signing screen: with the signing [code]
 * when the signing returned one, else without a code. Emits the order's payment results on the main thread: both
 * callers (UnconfirmedPaymentsFragment's signing result, PaymentConfirmationFragment) update their views in the callback.
 */
@Suppress("UNCHECKED_CAST")
fun TransactionRepository.confirmSigning(orderReference: String, code: String?): Single<PaymentResults> =
    ((if (code == null) requestDetailsFor(orderReference, false)
    else sendAllFor(orderReference, listOf(code), false)) as Single<PaymentResults>).observeOn(AndroidSchedulers.mainThread())
