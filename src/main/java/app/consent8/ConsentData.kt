/*
 * Pairs a consent with an optional enrol status and an optional provider list.
 */
package app.consent8

import consent3.ConsentItem
import credentials.AuthorisationResult
import app.summary.SummaryItem

data class ConsentData(
    val consent: ConsentItem,
    val status: AuthorisationResult.EnrolStatus?,
    val providers: List<SummaryItem>?
)
