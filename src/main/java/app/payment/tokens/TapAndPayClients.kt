package app.payment.tokens

import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.common.api.GoogleApiClient

/**
 * tapAndPay is always called with googleApi as its first argument.
 */
class TapAndPayClients (val tapAndPay: TapAndPay, val googleApi: GoogleApiClient) {
    /** The Google API client, connected while a screen that uses it is resumed. */
    val client: GoogleApiClient get() = googleApi
}
