/*
 * Unbound reference to FinancialSummariesResponse's summaries getter, usable as a mapping
 * function.
 */
package app.insights

import pfm.data.FinancialSummariesResponse

val IncomeSummariesPropertyRef = FinancialSummariesResponse::getSummaries
