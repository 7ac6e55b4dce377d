/*
 * Models a PDF load in three states: still loading, failed (flagged as a network error or not), or
 * succeeded with PDF and month lists.
 */
package app.billing

import app.loan.invoice.PinkPdf
import java.time.LocalDate

sealed class LoadState {
    data object Loading : LoadState()

    data class Error(val isNetworkError: Boolean) : LoadState()

    data class Success(
        val pdfList: List<PinkPdf>,
        val monthList: List<LocalDate>
    ) : LoadState()
}
