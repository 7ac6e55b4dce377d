/*
 * Accepts an authorisation result unless its status is CONSENT_REVOKED; null or any other type
 * throws at the cast.
 */
package accounts.widget

import credentials.AuthorisationResult
import func.throwing.ThrowingPredicate

object ConsentNotRevokedPredicate : ThrowingPredicate<Any?> {

    override fun test(authorisationResult: Any?): Boolean {
        return AuthorisationResult.EnrolStatus.CONSENT_REVOKED != (authorisationResult as AuthorisationResult).status
    }
}
