package scanner

import app.loan.invoice.Reservation

/** The result of an invoice scan: the payment data read from the slip. */
interface ScanResult {

    /** Receives the payment data of a finished scan. */
    interface Listener {
        fun onScanResult(paymentData: Reservation)
    }
}
