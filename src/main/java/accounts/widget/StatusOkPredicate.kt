/*
 * Accepts a consent result only when its status is OK; null or other input throws.
 */
package accounts.widget

import app.summary.ConsentResult
import func.throwing.ThrowingPredicate

object StatusOkPredicate : ThrowingPredicate<Any?> {

    override fun test(consentResult: Any?): Boolean {
        return ConsentResult.ConsentStatus.OK == (consentResult as ConsentResult).status
    }
}
