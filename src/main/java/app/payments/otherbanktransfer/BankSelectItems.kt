/*
 * Holds two fixed composable lambdas that the bank list reuses. The first is the select-bank
 * prompt text, added as the list's second item. The second is the check-mark image, used as the
 * trailing icon of the selected row. Because both are single object fields, every list and every
 * row refers to the same lambda instances rather than building new ones.
 */
package app.payments.otherbanktransfer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R

/**
 * Shared composable item helpers for bank-selection list headers and indicators.
 */
internal object BankSelectItems {
    val otherBankItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.OtherBankTransfer_SelectBank),
            modifier = Modifier.padding(Dimens.paddingMedium),
            color = AppColors.text(),
            style = AppTypography.body,
        )
    }
    /**
     * The image has no content description; the row's selected state reaches accessibility through
     * SelectedSemantics instead.
     */
    val selectedCheckIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = NccResources.drawable.ncc_select_checked),
            contentDescription = null,
            modifier = Modifier.padding(end = Dimens.spacingSmall),
        )
    }
}
