/*
 * Pairs a list of financial periods with an integer limit.
 */
package app.budget2

import pfm.data.FinancialPeriod

class PeriodPage(val limit: Int, val periods: List<FinancialPeriod>)
