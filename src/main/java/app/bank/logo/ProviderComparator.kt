package app.bank.logo

import provider.ProviderDetails
import java.text.Collator

/**
 * Orders providers by their display name as the device's language sorts text, the way the
 * provider lists are sorted (see app.collections.ProviderListPresenter).
 */
internal class ProviderComparator : Comparator<ProviderDetails> {
    private val collator: Collator = Collator.getInstance()

    override fun compare(first: ProviderDetails, second: ProviderDetails): Int =
        collator.compare(first.displayName, second.displayName)
}
