/*
 * Consumes payment data parsed from barcode lines: anything but the sentinel is published as a
 * QR-path result and releases the presenter, while the sentinel shows the invalid-barcode message.
 */
package app.ocr.recognition

import app.loan.invoice.Reservation
import io.reactivex.rxjava3.functions.Consumer
import faq.model.common.uitoolkit.R

class ScanResultConsumer(val presenter: PaymentScanPresenter) : Consumer<Reservation> {
    override fun accept(paymentData: Reservation) {
        if (paymentData !== PaymentScanPresenter.emptyPaymentData) {
            presenter.publishPaymentData(paymentData, true, null)
            presenter.release()
        } else {
            presenter.view().setProgress(R.string.error_Invalid_BarCode)
        }
    }
}
