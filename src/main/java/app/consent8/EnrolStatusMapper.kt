/*
 * Extracts the enrol status from an AuthorisationResult, dropping the rest of the result.
 */
package app.consent8

import I8.g_2
import credentials.AuthorisationResult

object EnrolStatusMapper : g_2<AuthorisationResult, AuthorisationResult.EnrolStatus> {

    override fun apply_2(it: AuthorisationResult): AuthorisationResult.EnrolStatus {
        return it.status
    }
}
