/*
 * Passes only consent results whose status is OK, so the Tink lookup runs only after consent
 * succeeded.
 */
package accounts.widget

import app.summary.ConsentResult
import io.reactivex.rxjava3.functions.Predicate

object OkStatusFilter : Predicate<ConsentResult> {

    override fun test(t: ConsentResult): Boolean {
        return t.status == ConsentResult.ConsentStatus.OK
    }
}
