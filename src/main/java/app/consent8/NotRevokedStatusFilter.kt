/*
 * Accepts every AuthorisationResult whose status is not CONSENT_REVOKED, the same test as
 * NotRevokedStatusPredicate.
 */
package app.consent8

import I8.h_2
import credentials.AuthorisationResult

object NotRevokedStatusFilter : h_2<AuthorisationResult> {

    override fun test(it: AuthorisationResult): Boolean {
        return it.status != AuthorisationResult.EnrolStatus.CONSENT_REVOKED
    }
}
