/*
 * Reads a Tap and Pay stable-hardware-ID result and passes the ID to the callback's b on success;
 * on failure it passes a TokenException with code 2 to a, unless d() returns true.
 */
package app.payment.tokens

import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.common.api.Result

class CardStatusCallback<R: Result>(private val callback: S8.b_2.a_2<String>): v5.k<R> {

    override fun onResult(result: R) {
        // The unchecked cast throws ClassCastException if any other Result type is delivered here.
        val template: TapAndPay.GetStableHardwareIdResult = result as TapAndPay.GetStableHardwareIdResult
        val status = template.status
        if (status.isSuccess)
            callback.b(template.stableHardwareId)
        else if (!callback.d())
            callback.a(TokenException(2, "Could not get a stable hardware ID for Google Pay."))
    }
}
