package app.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.deposit.Account
import app.deposit.InterestDetail
import nb.common.config.AppVariant

class LazyColumnContent(
    private val source: Account,
    private val filters: Array<out InterestDetail.Type?>,
    private val variant: AppVariant,
    private val onSelect: () -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(it: LazyListScope) {
        // Details are ordered by the position of their type in filters. A type missing from filters
        // gets index -1 and sorts first. With no interest info, no items are emitted.
        val details = source.interestInfo?.details
            ?.sortedWith(compareBy<InterestDetail> { detail -> filters.indexOf(detail.type) })
        if (details != null) {
            it.items(details) { detail ->
                InterestDetails(
                    variant = variant,
                    account = source,
                    interest = detail,
                    showWarning = source.interestInfo?.showNegativeInterestWarning == true,
                    onLinkClicked = onSelect
                )
            }
        }
    }
}
