/*
 * Returns a copy of the captured ConsentData with the given enrol status, while consent and
 * providers carry over.
 */
package app.consent8

import I8.g_2
import credentials.AuthorisationResult

class ConsentDataWithStatusMapper(private val consentData: ConsentData)
    : g_2<AuthorisationResult.EnrolStatus, ConsentData> {

    override fun apply_2(status: AuthorisationResult.EnrolStatus): ConsentData {
        return consentData.copy(status = status)
    }
}
