/*
 * Rx predicate that keeps an account that is joint, frozen or marked eligible; a null eligibility
 * counts as not eligible.
 */
package app.savings3

import app.serialization.AccountDetails
import io.reactivex.rxjava3.functions.Predicate

object AccountEligibilityPredicate : Predicate<AccountDetails> {
    override fun test(account: AccountDetails): Boolean {
        return account.isJoint || account.isEligible == true || account.isFrozen
    }
}
