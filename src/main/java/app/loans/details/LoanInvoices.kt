/*
 * Renders one loan invoice as a read-only list of label and value rows, driven by the load state
 * that a view model publishes. InvoiceScreen collects that state and picks one of four branches:
 * an error banner, a loading overlay, the detail list, or nothing while unloaded. InvoiceDetails
 * turns each non-null field of the PelriVanV2 into a row through InvoiceRow, so a missing field
 * produces no row. The term-details header and the two bottom spacers are always shown.
 */
package app.loans.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.factories.NumberFormats
import app.loan.invoice.PelriVanV2
import app.actions4.PelriVanViewModel
import app.actions4.PelriVanViewModel.InvoiceLoadState
import app.ui.button.InfoBanner
import app.ui.button.ListItemWithWeights
import app.ui.button.LoadingOverlay
import app.ui.button.SectionHeader
import app.ui.util.ErrorMessages
import app.ui.padding2.EdgeToEdge
import compose.theme.AppColors
import compose.theme.Dimens
import app.ui.util.AppTheme
import com.cydalia.ncc.R as NccR
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R

/**
 * title is a string resource id; the row is not clickable.
 */
@Composable
fun InvoiceRow(title: Int, value: String) {
    // stringResource resolves the id during composition, so callers pass the raw id and the text
    // follows the current configuration.
    ListItemWithWeights(text1 = stringResource(title), text2 = value)
}

/**
 * Each field is checked for null on its own and skipped if absent. An invoice whose fields are all
 * null still shows the term-details header and the bottom spacing.
 */
@Composable
fun InvoiceDetails(pelriVan: PelriVanV2) {
    Column {

        pelriVan.termAmount?.let {
            // Every amount row calls NumberFormats.formatWithUnit with the same arguments, so all
            // money values share one format. Changing the format means editing each repeated call.
            InvoiceRow(R.string.Loans_Details_Outstanding_Invoice_Term_Amount_Title, NumberFormats.formatWithUnit(2, null, it))
        }

        pelriVan.paid?.let {
            InvoiceRow(R.string.Loans_Details_Outstanding_Invoice_Paid_Amount_Title, NumberFormats.formatWithUnit(2, null, it))
        }

        pelriVan.outstanding?.let {
            InvoiceRow(R.string.Loans_Details_Outstanding_Invoice_Outstanding_Amount_Title, NumberFormats.formatWithUnit(2, null, it))
        }

        // The subheader has no condition, so it appears even when none of the date or fee rows
        // beneath it are present.
        SectionHeader(
            title = stringResource(R.string.Loans_Details_Outstanding_Invoices_Details_Term_Details_Subheader)
        )

        val fromDate = pelriVan.fromDate
        val toDate = pelriVan.toDate

        // The range row needs both ends. If either date is null, the whole row is dropped rather
        // than shown as a half-open range.
        if (fromDate != null && toDate != null) {
            val from = DateFormatter.Default.getInstance().formatDate(fromDate, false)
            val to = DateFormatter.Default.getInstance().formatDate(toDate, false)
            // Two formatted dates A and B become the single value "A - B".
            InvoiceRow(R.string.Loans_Details_Outstanding_Invoices_Details_Term_Date_Range, "$from - $to")
        }

        pelriVan.dueDate?.let {
            // Unlike the range row, this formatted date is passed through toString before it
            // becomes the row value.
            InvoiceRow(R.string.Loans_Details_Outstanding_Invoice_Due_Date_Title, DateFormatter.Default.getInstance().formatDate(it, false).toString())
        }

        pelriVan.debitInterest?.let {
            InvoiceRow(R.string.Loans_Details_Outstanding_Invoices_Details_Interest, NumberFormats.formatWithUnit(2, null, it))
        }

        pelriVan.termFee?.let {
            InvoiceRow(R.string.Loans_Details_Outstanding_Invoices_Details_Term_Fee, NumberFormats.formatWithUnit(2, null, it))
        }

        pelriVan.lateInterest?.let {
            InvoiceRow(R.string.Loans_Details_Outstanding_Invoices_Details_Late_Interest_Fee, NumberFormats.formatWithUnit(2, null, it))
        }

        pelriVan.reminderFee?.let {
            InvoiceRow(R.string.Loans_Details_Outstanding_Invoices_Details_Reminder_Fee, NumberFormats.formatWithUnit(2, null, it))
        }

        pelriVan.installment?.let {
            InvoiceRow(R.string.Loans_Details_Outstanding_Invoices_Details_Installment, NumberFormats.formatWithUnit(2, null, it))
        }

        pelriVan.establishmentFee?.let {
            // establishmentFee is shown under the Other_Fee label rather than a label of its own.
            InvoiceRow(R.string.Loans_Details_Outstanding_Invoices_Details_Other_Fee, NumberFormats.formatWithUnit(2, null, it))
        }

        pelriVan.overdraftInterest?.let {
            InvoiceRow(R.string.Loans_Details_Outstanding_Invoices_Details_Overdraft_Interest, NumberFormats.formatWithUnit(2, null, it))
        }

        pelriVan.insurancePim?.let {
            InvoiceRow(R.string.Loans_Details_Outstanding_Invoices_Details_Insurance_PIM, NumberFormats.formatWithUnit(2, null, it))
        }

        pelriVan.insurancePpi?.let {
            InvoiceRow(R.string.Loans_Details_Outstanding_Invoices_Details_Insurance_PPI, NumberFormats.formatWithUnit(2, null, it))
        }

        pelriVan.insurancePpp?.let {
            InvoiceRow(R.string.Loans_Details_Outstanding_Invoices_Details_Insurance_PPP, NumberFormats.formatWithUnit(2, null, it))
        }

        pelriVan.changeFee?.let {
            InvoiceRow(R.string.Loans_Details_Outstanding_Invoices_Details_Change_Fee, NumberFormats.formatWithUnit(2, null, it))
        }

        // The first spacer adds fixed section spacing. The second reserves the navigation bar's
        // height, so the last row is not drawn under that bar.
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}


@Composable
fun InvoiceScreen(viewModel: PelriVanViewModel) {
    // collectAsState recomposes the screen each time the view model emits a new load state.
    val state by viewModel.stateFlow.collectAsState()

    AppTheme(false) {
        // This box pads only the horizontal insets. Bottom space is added by the child content,
        // such as the navigation bar spacer in InvoiceDetails.
        Box(
            modifier = EdgeToEdge.edgeToEdgePadding(Modifier, WindowInsetsSides.Horizontal)
                .fillMaxSize()
                .background(AppColors.background)
        ) {
            // Binding the state to a local val lets each branch smart cast to its subtype, which a
            // delegated property does not allow.
            when (val stateValue = state) {
                is InvoiceLoadState.Error -> {
                    // The error column applies full edge-to-edge padding and scrolls, so a long
                    // message stays centred yet reachable.
                    Column(
                        modifier = EdgeToEdge.edgeToEdgePadding(Modifier)
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The error key may be null. It is passed to getErrorResId together with
                        // R.string.error_general to choose the text.
                        InfoBanner(
                            body =
                                stringResource(
                                    ErrorMessages.getErrorResId(
                                        R.string.error_general,
                                        LocalContext.current,
                                        stateValue.error.error
                                    )
                                )
                        )
                    }
                }
                is InvoiceLoadState.Loaded -> {
                    // Only the Loaded state carries the invoice, so the details are composed in
                    // this branch alone.
                    InvoiceDetails(stateValue.pelriVan)
                }
                is InvoiceLoadState.Loading -> {
                    // While loading, only the overlay is shown; no partial details are drawn.
                    LoadingOverlay()
                }
                is InvoiceLoadState.Unloaded -> {
                    //No action
                }
            }

        }
    }
}
