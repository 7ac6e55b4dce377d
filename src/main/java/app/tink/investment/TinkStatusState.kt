/*
 * Models the bank status card: loading, failure, or the linked banks' totals (possibly none)
 * together with the manage button mode and the app variant used for rendering.
 */
package app.tink.investment

import app.banking.model.ChatConfigHolder
import app.banking.model.TinkInvestmentsDataMultiCurrencyTotal
import nb.common.config.AppVariant

sealed class TinkStatusState() {
    data class ContentV2(
        val tinkData: TinkInvestmentsDataMultiCurrencyTotal?,
        val tinkManageButton: ChatConfigHolder,
        val variant: AppVariant,
    ) : TinkStatusState()

    object Loading : TinkStatusState()

    object Error : TinkStatusState()
}
