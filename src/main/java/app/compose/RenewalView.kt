/*
 * Renders an account renewal notice in Compose. RenewalSection draws nothing for NoContent; for
 * Content it passes the account and its renewCloseFlag to RenewalInfo and wraps the click, so the
 * caller's onCtaClicked receives that account. RenewalInfo picks one of two alert boxes: a close
 * notice with no action, or a renewal notice that names the account and a maturity date and offers
 * a button wired to the callback.
 */
package app.compose

import account.AccountContentViewModel.ContentState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.deposit.Account
import app.ui.button.alertMessage
import com.cydalia.ncc.R as NccResources
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.Dimens
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R

@Composable
fun RenewalSection(uiState: ContentState, onCtaClicked: (Account) -> Unit) {
    AppTheme {
        Box(modifier = Modifier.fillMaxSize()) {
            when (uiState) {
                is ContentState.Content -> {
                    RenewalInfo(uiState.account, uiState.renewCloseFlag) { onCtaClicked(uiState.account) }
                }
                // The when has no else branch, so a new ContentState subtype will not compile
                // until it is handled here.
                ContentState.NoContent -> Unit
            }
        }
    }
}

@Composable
fun RenewalInfo(account: Account, renewCloseFlag: Boolean, onCtaClicked: () -> Unit) {
    // When the close flag is set, the close message replaces the renewal message and the action
    // button is left out.
    if (renewCloseFlag) {
        alertMessage(
            Modifier.padding(
                start = Dimens.spacing,
                end = Dimens.spacing,
                bottom = Dimens.spacing
            ),
            message = stringResource(
                R.string.Accounts_FTD_Close_RenewalInfo,
                stringResource(R.string.Accounts_FTD_Close_Description_BufferSpar)
            ),
            title = stringResource(R.string.Accounts_FTD_Close_RenewalInfo_Title),
            backgroundColor = AppColors.alertColor(),
            icon = NccResources.drawable.ncc_status_info,
            showDialog = false
        )
    } else {
        // The maturity date shown is one day after the agreement's end date, so an end date D is
        // displayed as D plus one day. With no agreement or no end date, an empty string is used
        // instead.
        val maturityDate = account.ftdRenewalAgreement?.endDate?.plusDays(1)?.let { date ->
            DateFormatter.instance().format(date, false)
        } ?: ""
        alertMessage(
            Modifier.padding(
                start = Dimens.spacing,
                end = Dimens.spacing,
                bottom = Dimens.spacing
            ),
            message = stringResource(
                R.string.Accounts_FTD_RenewalInfo,
                account.displayName(LocalContext.current),
                maturityDate
            ),
            title = stringResource(R.string.Accounts_FTD_RenewalInfo_Title),
            backgroundColor = AppColors.alertColor(),
            icon = NccResources.drawable.ncc_status_info,
            showDialog = false,
            showActionButton = true,
            actionButtonText = stringResource(R.string.Accounts_FTD_Form_Title),
            actionButtonOnClick = onCtaClicked
        )
    }
}
