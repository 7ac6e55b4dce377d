package app.device

import app.payment.tokens.CardStatusCallback
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.common.api.GoogleApiClient

/**
 * The device's stable hardware id, as Google Pay ties tokens to it, read through the API client
 * the provisioning helpers share.
 */
class HardwareIdProvider(private val googleApi: GoogleApiClient) {

    /**
     * Emits the stable hardware id on each subscription. Without it (or without the service) it
     * fails with a TokenException of code 2.
     */
    val hardwareIdSource: F8.n_2<String> = S8.b_2(F8.p_2<String> { emitter ->
        TapAndPay.TapAndPay.getStableHardwareId(googleApi).setResultCallback(CardStatusCallback(emitter))
    })
}
