/*
 * Accepts an AuthorisationResult only when its status is CONSENT_GRANTED; every other status
 * fails.
 */
package app.consent8

import I8.h_2
import credentials.AuthorisationResult

object GrantedStatusPredicate : h_2<AuthorisationResult> {

    override fun test(it: AuthorisationResult): Boolean {
        return it.status == AuthorisationResult.EnrolStatus.CONSENT_GRANTED
    }
}
