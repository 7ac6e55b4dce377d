package app.money.widgets

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.stringResource
import app.coroutines.ProductsViewModel
import app.home.content.ProductType
import compose.theme.AppTypography
import compose.theme.Dimens
import com.cydalia.nb.R

/**
 * The product counter under a widget group on the home screen: how many of the group's products
 * are shown out of all of them, as the list counters (ProductCounterViewHolder) put it.
 */
object WidgetGroupCounters {

    /**
     * Shows "shown of all" once [state] has loaded; nothing while loading or after an error.
     * Secondary (Tink) products count in both numbers. Loans use the loan counter text, every
     * other group the accounts and cards one.
     */
    @JvmStatic
    @Composable
    fun renderWidgetGroup(state: ProductsViewModel.ProductsUiState, type: ProductType) {
        if (state !is ProductsViewModel.ProductsUiState.Success) return
        val showing = state.visibleProducts + state.visibleSecondaryProducts
        val all = state.totalProducts + state.totalSecondaryProducts
        val textId = if (type == ProductType.LOAN) R.string.MoneyTab_Loans_Widget_Counter else R.string.MoneyTab_AccountsCards_Widget_Counter
        Text(
            text = stringResource(textId, showing.toString(), all.toString()),
            modifier = Modifier.padding(Dimens.spacing),
            style = AppTypography.body,
        )
    }
}
