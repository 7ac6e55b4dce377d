/*
 * Receives payment data parsed from text payment codes on the main thread; the sentinel, matched
 * by identity, shows the invalid-barcode message, while any other value is logged as a QR scan
 * when logScanType is set, published with fromQr true and then stops scanning by releasing the
 * presenter.
 */
package app.ocr.recognition

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.loan.invoice.Reservation
import io.reactivex.rxjava3.functions.Consumer
import faq.model.common.uitoolkit.R

class QrScanListener(val presenter: PaymentScanPresenter) : Consumer<Reservation> {

    override fun accept(paymentData: Reservation) {
        if (paymentData !== PaymentScanPresenter.emptyPaymentData) {
            if (presenter.logScanType) {
                Analytics.trackInteraction(
                    "Scan-Type",
                    InteractionEvent.ComponentType.OTHER,
                    value = "QR"
                )
            }
            presenter.publishPaymentData(paymentData, true, null)
            presenter.release()
        } else {
            presenter.view().setProgress(R.string.error_Invalid_BarCode)
        }
    }
}
