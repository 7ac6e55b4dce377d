/*
 * Compose building blocks for a payment confirmation screen. showConfirmation works out the
 * success message once, wraps the themed PaymentConfirmationContent around it, and passes on the
 * view state and callbacks. showPaymentItem draws one transfer row: a name and a date on the left,
 * and an amount on the right shown through a classic Android view via showAmount. showDivider
 * draws a shimmering loading placeholder.
 */
package app.compose2

import accountformat.AccountNumberFormatter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import app.limits.DirectDebitState
import compose.shimmer.shimmer
import app.loan.invoice.PaymentType
import app.loan.invoice.Transfer
import app.payment5.PaymentRules
import app.products.CurrencyUtils
import app.session2.ServerClock
import app.ui6.ResourceStringProvider
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.AppThemeWrapper
import compose.theme.Dimens
import presenter.Injector
import app.accessibility2.toSpeakable
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import views.AmountViewFactory
import java.math.BigDecimal
import java.time.LocalDate
import nb.features.payment.R as PaymentR

object PaymentComposables {

    @Composable
    fun showAmount(amount: BigDecimal, currency: String?) {
        // Keyed on amount and currency, so the view factory and the updater are rebuilt only when
        // one of them changes. Recomposing with the same values reuses both.
        val factory = remember(amount, currency) { AmountViewFactory(1, amount, currency) }
        val update = remember(amount, currency) { AmountViewUpdater(0, amount, currency) }
        AndroidView(
            factory = factory,
            update = update
        )
    }

    @Composable
    fun showConfirmation(
        payment: Transfer,
        viewState: DirectDebitState,
        onCtaClicked: () -> Unit,
        config: AppVariant = Injector.get(AppVariant::class.java),
        onClosePressed: () -> Unit
    ) {
        val context = LocalContext.current
        // The remember call has no keys, so the message is computed once for this call site. Later
        // changes to payment or config do not update it.
        val message = remember {
            val resources = context.resources
            val stringProvider = ResourceStringProvider(resources)
            // Own transfers that pass isOwnTransferWithDetails, and all other payment types, get
            // the plural success text with quantity 1. Other own transfers pick a text by due
            // date.
            return@remember if (payment.type == PaymentType.OWN_TRANSFER) {
                if (PaymentRules.isOwnTransferWithDetails(config, payment)) {
                    stringProvider.formatQuantity(arrayOf<Any>(1), R.plurals.Payments_Confirmation_Success, 1)
                } else {
                    // Today is taken from ServerClock for the variant, not from the device clock.
                    val currentDate = ServerClock.timeForVariant(config).toLocalDate()
                    val dueDate = payment.dueDate
                    // The due date must be strictly after today. With today as the 10th, a due
                    // date of the 11th gives the due-date message. A due date of the 10th, or no
                    // due date, gives the plain own-transfer message.
                    val isFutureDueDate = dueDate != null && dueDate.isAfter(currentDate)

                    if (isFutureDueDate) {
                        stringProvider.getString(R.string.Payments_DueDateOwnTransferConfirmedSuccessfully)
                    } else {
                        stringProvider.getString(R.string.Payments_OwnTransferConfirmedSuccessfully)
                    }
                }
            } else {
                stringProvider.formatQuantity(arrayOf<Any>(1), R.plurals.Payments_Confirmation_Success, 1)
            }
        }
        AppThemeWrapper(
            false,
            PaymentConfirmationContent(viewState, message, onClosePressed, onCtaClicked, config, payment)
        )
    }

    @Composable
    fun showPaymentItem(
        payment: Transfer,
        config: AppVariant
    ) {
        Row(
            modifier = Modifier
                .testTag(PaymentR.id.confirmation_payment_item.toString())
                .fillMaxWidth()
                .toSpeakable()
                .background(AppColors.backgroundColor)
                .padding(Dimens.horizontalPadding, Dimens.verticalPadding, Dimens.horizontalPadding, Dimens.verticalPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives this column all the width left over, which pushes the amount column
            // to the row's end.
            Column(modifier = Modifier.weight(1f)) {
                // Without a recipient name the formatted account number is shown instead.
                val displayName = (payment.recipientName
                    ?: AccountNumberFormatter.formatForVariant(payment.to, config))
                    .takeIf { it.isNotEmpty() }
                if (displayName != null) {
                    Text(
                        text = displayName,
                        color = AppColors.titleColor,
                        style = AppTheme.typography.title
                    )
                }
                // A transfer with no due date shows the device's current date, unlike
                // showConfirmation, which reads the server clock.
                val date = payment.dueDate ?: LocalDate.now()
                val dateText = DateFormatter.getInstance().format(date, false).toString()
                Text(
                    text = dateText,
                    color = AppColors.subtitleColor,
                    style = AppTheme.typography.caption
                )
            }
            Spacer(Modifier.width(Dimens.itemGap))
            Column(horizontalAlignment = Alignment.End) {
                val amount = payment.amount
                if (amount != null) {
                    // With a null amount the right-hand column stays empty. The currency is passed
                    // through CurrencyUtils.blankIfDefaultCurrency with the variant first.
                    showAmount(amount, CurrencyUtils.blankIfDefaultCurrency(payment.currency, config))
                }
            }
        }
    }

    // Loading placeholder with a full-width and a half-width shimmering line.
    @Composable
    fun showDivider() {
        Column(
            modifier = Modifier
                .background(AppColors.backgroundColor)
                .padding(Dimens.horizontalPadding, Dimens.verticalPadding, Dimens.horizontalPadding, Dimens.verticalPadding)
        ) {
            Box(Modifier.height(Dimens.skeletonLineHeight).fillMaxWidth().shimmer())
            // The gap has the same height as a skeleton line, so the two bars stay evenly spaced.
            Spacer(Modifier.height(Dimens.skeletonLineHeight))
            Box(Modifier.height(Dimens.skeletonLineHeight).fillMaxWidth(0.5f).shimmer())
        }
    }
}
