/*
 * Draws the result screen for an other-bank transfer, choosing success or failure solely by
 * whether the transfer carries a non-null amount. One scrollable column shows a status icon, a
 * title, a description and a close button. On success the column wraps its content; on failure it
 * fills the screen and adds a weighted spacer before the button. Whenever a transfer object is
 * present, detail rows follow the button: a From section, a To section built from the product,
 * then message, amount and payment ID.
 */
package app.payments.otherbanktransfer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.factories.NumberFormats
import payment.MoneyTransfer
import app.payments.accounts.Product
import app.ui.button.ButtonComposables
import app.ui.button.TextPairRow
import app.ui.button.TitledTextRow
import compose.theme.AppColors
import compose.theme.AppFonts
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R as UiToolkitR
import faq.model.common.uitoolkit.R.string as S
import nb.features.tink_common.R as TinkCommonR

/**
 * UI components for payment result screen
 */

@Composable
fun showTransferResult(moneyTransfer: MoneyTransfer?, providerName: String?, product: Product?, onCloseClick: () -> Unit) {
    // A present transfer with a null amount still counts as failure. For example, a MoneyTransfer
    // with amount null and an id set shows the warning icon and failure texts.
    val transferSuccess = moneyTransfer?.amount != null

    AppTheme(false) {
        // On failure the column fills the screen so the close button is pushed to the bottom
        val columnModifier = if (transferSuccess) Modifier else Modifier.fillMaxSize()

        // Modifier order matters here. The inset padding comes before background, so the cutout
        // and bar areas at the sides stay outside the coloured area. The top and bottom padding
        // comes after verticalScroll, so it scrolls with the content instead of staying fixed.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = columnModifier
                .padding(
                    WindowInsets.systemBars.union(WindowInsets.displayCutout)
                        .only(WindowInsetsSides.Horizontal)
                        .asPaddingValues()
                )
                .background(AppColors.backgroundSecondary())
                .verticalScroll(rememberScrollState())
                .padding(top = Dimens.resultContentTopPadding, bottom = Dimens.resultContentBottomPadding)
        ) {
            // The icon, title and description all branch on the same transferSuccess flag, so they
            // always agree.
            Image(
                painter = painterResource(if (transferSuccess) TinkCommonR.drawable.checkmark_circle else UiToolkitR.drawable.ic_warning),
                contentDescription = null,
                modifier = Modifier.size(Dimens.statusIconSize)
            )
            Text(
                text = stringResource(if (transferSuccess) S.OtherBankTransfer_TransferSuccessTitle else S.OtherBankTransfer_TransferFailureTitle),
                modifier = Modifier.padding(
                    start = Dimens.horizontalPadding,
                    top = Dimens.titleTopPadding,
                    end = Dimens.horizontalPadding,
                    bottom = Dimens.horizontalPadding
                ),
                style = AppTypography.titleStyle.merge(TextStyle(color = AppColors.textPrimary(), textAlign = TextAlign.Center))
            )
            // On the success branch the amount is known to be non-null, so that requireNotNull
            // cannot throw. The currency is checked separately and throws IllegalArgumentException
            // if it is null while an amount exists.
            Text(
                text = if (transferSuccess) stringResource(S.OtherBankTransfer_TransferSuccessDescription,
                    NumberFormats.formatAmount(2, null, requireNotNull(moneyTransfer?.amount)),
                    requireNotNull(moneyTransfer?.currency))
                else stringResource(S.OtherBankTransfer_TransferFailureDescription),
                modifier = Modifier.padding(horizontal = Dimens.horizontalPadding),
                style = TextStyle(
                    color = AppColors.textPrimary(),
                    fontSize = Dimens.bodyFontSize,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.primary,
                    textAlign = TextAlign.Center
                )
            )

            if (!transferSuccess)
                Spacer(modifier = Modifier.weight(1f))

            // onCloseClick is passed straight through. In OtherBankTransferFragment it triggers
            // the activity's back press.
            ButtonComposables.Button(
                text = stringResource(S.G_Close),
                onClick = onCloseClick,
                modifier = Modifier.padding(vertical = Dimens.buttonVerticalPadding),
                fillMaxWidth = true
            )

            // Details are drawn for any non-null transfer, including a failed one whose amount is
            // null. Only a completely absent transfer hides them.
            if (moneyTransfer != null) {
                // The From header appears only if at least one of its rows will. With providerName
                // null and a source account number set, the header is followed by the account row
                // alone.
                if (providerName != null || moneyTransfer.source?.accountNumber != null) {
                    TextPairRow(text = stringResource(S.Payments_Household_DetailsFrom), color = AppColors.textSecondary())
                    providerName?.let {
                        TitledTextRow(
                            title = stringResource(S.G_Name),
                            value = it,
                            color = AppColors.textSecondary(),
                        )
                    }
                    moneyTransfer.source?.accountNumber?.let {
                        TitledTextRow(
                            title = stringResource(S.G_AccountNumber),
                            value = it,
                            color = AppColors.textSecondary(),
                        )
                    }
                }

                // The To section depends only on the product argument. Its name comes from
                // getSummary with the current composition context, and its number comes from
                // rawNumber.
                product?.let {
                    TextPairRow(text = stringResource(S.Payments_Household_DetailsTo), color = AppColors.textSecondary())
                    TitledTextRow(
                        title = stringResource(S.G_Name),
                        value = it.getSummary(LocalContext.current),
                        color = AppColors.textSecondary(),
                    )
                    TitledTextRow(
                        title = stringResource(S.G_AccountNumber),
                        value = it.rawNumber,
                        color = AppColors.textSecondary(),
                    )
                }

                // The Details header is unconditional once a transfer exists, even if the message
                // row below is skipped.
                TextPairRow(text = stringResource(S.G_Details), color = AppColors.textSecondary())

                // The message row needs both remittanceInformation and its value to be non-null.
                moneyTransfer.remittanceInformation?.value?.let { descr ->
                    TitledTextRow(
                        title = stringResource(S.G_Message),
                        value = descr,
                        color = AppColors.textSecondary(),
                    )
                }

                // Uses the same formatAmount call as the success description, with the currency
                // appended after a space.
                TitledTextRow(
                    title = stringResource(S.G_Amount),
                    value = "${NumberFormats.formatAmount(2, null, moneyTransfer.amount)} ${moneyTransfer.currency}",
                    color = AppColors.textSecondary(),
                )
                TitledTextRow(
                    title = stringResource(S.OtherBankTransfer_PaymentId),
                    value = moneyTransfer.id,
                    color = AppColors.textSecondary()
                )
            }

            // Adds only the bottom navigation-bar inset, because the horizontal insets are already
            // applied to the column, so the last row can scroll clear of the navigation bar.
            Spacer(
                modifier = Modifier.padding(
                    WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).asPaddingValues()
                )
            )
        }
    }
}
