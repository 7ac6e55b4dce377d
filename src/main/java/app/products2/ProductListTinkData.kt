/*
 * Consent outcome for a successful load: grouped provider data, partner and enrol status, and
 * whether any providers exist.
 */
package app.products2

import app.consent4.ConsentOutcome
import app.summary.ConsentResult
import credentials.AuthorisationResult

data class ProductListTinkData(
    val groupedDataList: ArrayList<GroupedTinkData>,
    val partnerUserStatus: ConsentResult.ConsentStatus,
    val enrolStatus: AuthorisationResult.EnrolStatus,
    val noProviders: Boolean
): ConsentOutcome()
