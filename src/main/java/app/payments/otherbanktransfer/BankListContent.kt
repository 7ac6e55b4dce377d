/*
 * Builds the bank picker as a function applied to a LazyListScope. It adds a header with the given
 * title, then the fixed select-bank prompt, then one BankListItem row per bank, passing the
 * selected bank name and the click callback on to each row.
 */
package app.payments.otherbanktransfer

import androidx.compose.foundation.lazy.LazyListScope
import app.payments2.PisProviderInfo

internal class BankListContent(
    private val banks: ArrayList<PisProviderInfo>,
    private val headerTitle: String,
    private val selectedBank: String,
    private val onBankClick: (PisProviderInfo) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Item order is fixed as header, prompt, then banks, so bank index 0 is the third list item.
     */
    override fun invoke(
        lazyListScope: LazyListScope,
    ) = lazyListScope.run {
        item { HeaderItem(headerTitle) }
        item(content = BankSelectItems.otherBankItem)
        // contentType is a kind-0 DeviceInfoLambda, which returns null for every index, so all
        // bank rows report the same content type.
        items(
            count = banks.size,
            contentType = DeviceInfoLambda(0, banks),
        ) { index ->
            BankListItem(banks, index, selectedBank, onBankClick)
        }
    }

}
