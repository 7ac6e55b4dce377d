/*
 * Renders the loan invoices screen in Jetpack Compose from the load state of a
 * LoanSummaryViewModel. The screen collects the view model's state flow and switches between a
 * loading overlay, an error banner, the invoice list, or nothing while unloaded. The list shows a
 * total row, a scrolling column of invoice rows separated by dividers, and an informational banner
 * underneath. Tapping a row sends the loan id from the loaded state together with the tapped
 * invoice to the caller's onSelectInvoice callback.
 */
@file:JvmName("PelriVanComposables")

package app.loans.details

import app.actions4.LoanSummaryViewModel
import app.actions4.LoanSummaryViewModel.SummaryLoadState
import app.factories.formatOrDefault
import app.factories.formatWithUnit
import app.loan.invoice.PelriVanV2
import app.ui.button.addLabelRow
import app.ui.button.Divider
import app.ui.button.InfoBanner
import app.ui.button.LoadingOverlay
import app.ui.padding2.applyEdgeToEdgePadding
import app.ui.util.ErrorMessages
import compose.theme.AppColors
import compose.theme.AppTheme
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import java.math.BigDecimal
import x0.G0_2

/**
 * Compose a single invoice item.
 * @param invoice The invoice to render.
 * @param onClick The click callback.
 */
@Composable
fun InvoiceItem(invoice: PelriVanV2, onClick: (String) -> Unit) {
    // The due date is formatted with the shared DateFormatter, giving an empty label when dueDate
    // is null, while a null outstanding amount passes a null value. A click reports
    // invoice.invoiceId, though InvoicesList ignores that string and passes its own loanId
    // instead.
    addLabelRow(
        modifier = Modifier.clickable { onClick(invoice.invoiceId) },
        label = invoice.dueDate?.let { DateFormatter.shared.format(it, false) }.orEmpty(),
        value = invoice.outstanding?.let { formatWithUnit(amount = it) }
    )
}

/**
 * Compose the invoice list.
 * @param invoices The list of invoices.
 * @param onSelectInvoice The callback to invoke when an invoice is selected.
 */
@Composable
fun InvoicesList(
    loanId: String,
    total: BigDecimal?,
    invoices: List<PelriVanV2>,
    onSelectInvoice: (String, PelriVanV2) -> Unit
) {
    Column {
        // The total row is always added, even when total is null, because formatOrDefault is
        // called on the nullable value.
        val totalValue = total.formatOrDefault()
        addLabelRow(label = stringResource(R.string.G_Total), value = totalValue)
        // Weight 1 with fill makes the list take the height left once the total row and banner are
        // measured, so the banner stays pinned below and only the list scrolls.
        LazyColumn(
            modifier = Modifier.weight(weight = 1F, fill = true)
        ) {
            // Each invoice is followed by a Divider, the last one included. The id from the row is
            // dropped, and the callback receives this list's loanId and the invoice object.
            items(invoices) { invoice ->
                InvoiceItem(invoice) { onSelectInvoice(loanId, invoice) }
                Divider()
            }
        }
        InfoBanner(
            image = R.drawable.info,
            body = stringResource(R.string.Loans_Details_Outstanding_Invoices_Informational_Banner)
        )
    }
}

/**
 * The view with all the invoices.
 */
@Composable
fun InvoicesScreen(
    viewModel: LoanSummaryViewModel,
    onSelectInvoice: (String, PelriVanV2) -> Unit
) {
    // collectAsState recomposes the screen on every new state the view model emits.
    val loadState by viewModel.stateFlow.collectAsState()
    AppTheme(false) {
        Box(
            modifier = Modifier
                .applyEdgeToEdgePadding(G0_2.e)
                .fillMaxSize()
                .background(AppColors.screenBackground(), RectangleShape)
        ) {
            // Copying the delegated property into a local val lets the when branches smart-cast it
            // to Loaded or Error and read their fields.
            val state = loadState
            when (state) {
                SummaryLoadState.Loading -> LoadingOverlay()
                is SummaryLoadState.Loaded -> InvoicesList(
                    loanId = state.loanId,
                    total = state.total,
                    invoices = state.loanInvoices,
                    onSelectInvoice = onSelectInvoice
                )

                is SummaryLoadState.Error -> {
                    // Full size, centred and vertically scrollable, so the error banner sits
                    // mid-screen and stays reachable when it is taller than the viewport.
                    Column(
                        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The message resource comes from ErrorMessages.getErrorResId, given
                        // R.string.error_general, the current context and the error's code.
                        InfoBanner(
                            image = com.cydalia.ncc.R.drawable.ncc_error_large,
                            body = stringResource(
                                ErrorMessages.getErrorResId(
                                    R.string.error_general,
                                    LocalContext.current,
                                    state.error.errorCode
                                )
                            )
                        )
                    }
                }

                // Before loading starts, the box shows only its background.
                SummaryLoadState.Unloaded -> {}
            }
        }
    }
}
