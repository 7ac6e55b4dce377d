/*
 * Zero-argument callback that calls refresh on the fragment.
 */
package nb.features.savings.views.investorclassification

class ClassificationRefreshAction(private val receiver: InvestorClassificationV2Fragment) :
    () -> Unit {
    override fun invoke() {
        receiver.refresh()
    }
}
