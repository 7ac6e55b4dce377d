/*
 * Renders a fixed-term deposit account's details and a transfer form in one Compose column.
 * Read-only rows show the balance, maturity date, next period and its interest rate, followed by
 * an info alert, a tappable destination-account row and an amount field. Apart from the text
 * field's state, the caller owns all values: it supplies the amount, chosen account and error
 * flags, receives edits through onAmountChanged, and gets picker results through
 * onToAccountSelected. The account row changes only after the caller recomposes with a new
 * toAccount.
 */
@file:JvmName("FixedTermAccountDetailsKt")

package app.fixedterm

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.accounts.settings.NumericInputSanitizer
import app.compose.core.ComposeUtils
import app.factories.AmountFormats
import app.factories.NumberFormats
import app.ftd.FtdOverview
import app.payments.accounts.Product
import app.ui.button.Divider
import app.ui.button.ListItemWithInfo
import app.ui.button.SearchTextField
import app.ui.button.TextPairRow
import app.ui.button.alertMessage
import colors.themedColor
import com.cydalia.ncc.R as NccR
import androidx.compose.foundation.text.input.rememberTextFieldState as rememberInputState
import compose.theme.AppColors
import compose.theme.Dimens
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R

@Composable
fun FixedTermAccountDetails(
    modifier: Modifier,
    overview: FtdOverview,
    amount: String,
    toAccount: Product?,
    hasToAccountError: Boolean,
    amountLabelRes: Int?,
    onAmountChanged: (String) -> Unit,
    onToAccountSelected: (ActivityResult) -> Unit
) {
    val context = LocalContext.current
    // The amount seeds the field's state only on first composition, so later amount values from
    // the caller do not replace what the field shows.
    val amountState = rememberInputState(amount)
    // The picker's ActivityResult goes to the caller unchanged, with no result-code check, so
    // cancelled picks are forwarded as well.
    val onSelectAccountLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            onToAccountSelected(it)
        }
    )
    Column(modifier = modifier) {
        TextPairRow(
            text = stringResource(id = R.string.G_AccountDetails)
        )
        val account = overview.account
        val overviewRoi = overview.ftdRoi
        ListItemWithInfo(
            title = stringResource(id = R.string.Accounts_FTD_CurrentAmount),
            amount = AmountFormats.formatAmount(1, account.currency, account.balance)
        )
        Divider()
        ListItemWithInfo(
            title = stringResource(id = R.string.Accounts_FTD_MaturityDate),
            amount = DateFormatter.getInstance().format(overview.endDate, false).toString()
        )
        Divider()
        ListItemWithInfo(
            title = stringResource(id = R.string.Accounts_FTD_NextPeriod),
            amount = overview.nextBindingDate
        )
        Divider()
        ListItemWithInfo(
            title = stringResource(id = R.string.Accounts_FTD_NextPeriod_Interest),
            amount = NumberFormats.formatPercent(
                percentage = overviewRoi
            )
        )
        TextPairRow(
            text = stringResource(id = R.string.Accounts_FTD_TransferDetails)
        )
        alertMessage(
            text = stringResource(id = R.string.Accounts_FTD_Transfer_InfoText),
            backgroundColor = AppColors.infoBackground,
            iconRes = NccR.drawable.ncc_status_info,
            showIcon = true
        )
        // Keying on toAccount rebuilds the click action when the selection changes, so the picker
        // intent always carries the current account.
        val onSelectAccountAction = remember(onSelectAccountLauncher, context, toAccount) {
            {
                onSelectAccountLauncher.launch(ComposeUtils.accountPickerIntent(context, toAccount))
            }
        }
        ListItemWithInfo(
            modifier = Modifier.clickable(onClick = onSelectAccountAction),
            title = stringResource(id = R.string.G_ToAccount_Label),
            amount = toAccount?.displayName(context) ?: stringResource(id = R.string.Payment_ChooseAccount_Label),
            messages = toAccount?.messages()
        )
        // The error text appears directly under the account row and only while the caller sets the
        // flag.
        if (hasToAccountError) {
            ErrorText(
                modifier = Modifier.background(AppColors.error),
                text = stringResource(id = R.string.Accounts_FTD_Transfer_ToAccountError)
            )
        }
        Divider()
        Column(
            modifier = Modifier.background(themedColor(AppColors.surface, AppColors.surfaceVariant)).padding(horizontal = Dimens.horizontal, vertical = Dimens.vertical)
        ) {
            val amountChildText = stringResource(
                id = R.string.Accounts_FTD_Amount_ChildText,
                AmountFormats.formatWithUnit(account.depositLimit?.amount, account.currency, null, 5).toString()
            )
            SearchTextField(
                label = stringResource(id = R.string.G_Amount),
                childText = amountChildText,
                value = amountState,
                onValueChange = { onAmountChanged(it) },
                currency = account.currency,
                textFieldSpecificData = NumericInputSanitizer(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                isTrailingErrorIcon = amountLabelRes != null,
                errorText = amountLabelRes?.let { stringResource(id = it) }
            )
        }
    }
}
