/*
 * Renders a loan's outstanding-payment banner with Compose. OutstandingPayments collects the view
 * model's state and acts only on a loaded loan. For that loan it formats the description and
 * builds the details and pay callbacks, each present only when the loan supports it. PaymentBanner
 * then lays out a title, the description row and an optional Pay button from those values.
 */
package loan.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import components.Button
import dates.formatDateRange
import faq.model.common.uitoolkit.R as UiToolkitResources
import numbers.roundToCents
import app.payments.accounts.Product
import compose.theme.AppColors
import theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens
import app.actions4.LoanStateViewModel
import java.math.BigDecimal
import java.time.LocalDate

@Composable
internal fun PaymentBanner(description: String, onDetails: (() -> Unit)?, onPay: (() -> Unit)?) {
    Surface(
        modifier = Modifier
            .padding(Dimens.medium)
            .fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.radius),
        color = AppColors.surface,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = UiToolkitResources.string.Loans_Details_Outstanding_Invoices),
                modifier = Modifier.padding(
                    start = Dimens.small,
                    top = Dimens.medium,
                    end = Dimens.small,
                    bottom = Dimens.medium,
                ),

                color = AppColors.text,
                style = AppTypography.body
            )

            Surface(
                modifier = Modifier
                    .padding(
                        start = Dimens.medium,
                        end = Dimens.medium,
                        bottom = Dimens.medium,
                    )
                    .fillMaxWidth(),
                shape = RoundedCornerShape(Dimens.radius),
            ) {
                // The banner row is the compiled content lambda: text and the see-details click.
                InvoiceBannerContent(description, onDetails).invoke(currentComposer, 0)
            }

            // The button exists only when a pay callback is given, and align(Alignment.End) places
            // it at the end edge of the Column.
            if (onPay != null) {
                Button(
                    text = stringResource(id = UiToolkitResources.string.G_Pay),
                    onClick = onPay,
                    modifier = Modifier
                        .padding(
                            bottom = Dimens.medium,
                        )
                        .align(Alignment.End)
                )
            }

        }
    }
}

@Composable
internal fun OutstandingPayments(
    viewModel: LoanStateViewModel,
    onOpenDetails: (String) -> Unit,
    onPay: (Product, LocalDate, BigDecimal) -> Unit,
) {
    // Reading the delegated state subscribes this composable, so each new state from stateFlow
    // recomposes the banner.
    val loanState by viewModel.stateFlow.collectAsState()
    // The banner is drawn with AppTheme's dark flag fixed to false.
    AppTheme(dark = false) {
        when (val data = loanState) {
            is LoanStateViewModel.LoanState.Loaded -> {
                // The date range and the total rounded to cents fill the banner string's two
                // format arguments.
                val description = stringResource(
                    id = UiToolkitResources.string.Loans_OutstandingPayment_Information_Banner,
                    data.date.formatDateRange(),
                    data.total.roundToCents(),
                )

                // Example: with invoices supported but transfer not supported, the banner has the
                // details action and no Pay button; both lambdas capture this state's product,
                // date and total.
                val openInvoices = if (data.invoicesIsSupported) {
                    {
                        onOpenDetails(data.product.id)
                    }
                } else {
                    null
                }

                val payOutstanding = if (data.transferToLoanIsSupported) {
                    {
                        // onPay receives the whole Product, not just its id, together with the
                        // same date and total shown in the description.
                        onPay(data.product, data.date, data.total)
                    }
                } else {
                    null
                }

                PaymentBanner(
                    description = description,
                    onDetails = openInvoices,
                    onPay = payOutstanding,
                )
            }
            // Missing and Unloaded emit nothing, so the composable takes no space until a loaded
            // state arrives.
            LoanStateViewModel.LoanState.Missing,
            LoanStateViewModel.LoanState.Unloaded -> {
                // do nothing
            }
        }
    }
}
