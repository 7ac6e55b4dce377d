/*
 * A callable object that forwards each invocation to the fragment's navigateToOtherBanks.
 */
package app.overview

internal class NavigateOtherBanksReference(private val receiver: BaseProductListFragment) :
    Function0<Unit> {
    override fun invoke() {
        receiver.navigateToOtherBanks()
    }
}
