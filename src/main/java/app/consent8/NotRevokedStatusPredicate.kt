/*
 * Passes an AuthorisationResult unless its status is CONSENT_REVOKED, the same check as
 * NotRevokedStatusFilter.
 */
package app.consent8

import I8.h_2
import credentials.AuthorisationResult

object NotRevokedStatusPredicate : h_2<AuthorisationResult> {

    override fun test(it: AuthorisationResult): Boolean {

        return it.status != AuthorisationResult.EnrolStatus.CONSENT_REVOKED
    }
}
