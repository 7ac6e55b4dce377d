/*
 * Turns a token-status result into an Int code given to the callback's b. Failures never reach the
 * callback's error path; they yield the 15003 code, which NotRateLimitedPredicate rejects later in
 * TokenFlow.
 */
package app.payment.tokens

import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.common.api.Result

class TokenRefCallback<R: Result>(private val callback: S8.b_2.a_2<Int>): v5.k<R> {
    override fun onResult(result: R) {
        // The unchecked cast throws ClassCastException if any other Result type arrives.
        val template: TapAndPay.GetTokenStatusResult = result as TapAndPay.GetTokenStatusResult
        val status = template.status
        if (status.isSuccess)
            callback.b(template.tokenStatus.b)
        else {
            // 15003 is emitted when the status lookup did not succeed
            callback.b(15003)
        }
    }
}
