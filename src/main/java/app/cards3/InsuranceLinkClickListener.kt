/*
 * On click, records a card-insurance button interaction and resolves the item's URL string
 * resource through the fragment's context. It then asks the presenter's CardListView to open the
 * URL as an HTML page if it contains ".html", and as a regular URL otherwise.
 */
package app.cards3

import android.view.View
import app.cards2.CardLoadPresenter
import app.cards.ui.CardsItemData
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import nb.features.cards.view.CardPropertyListFragment

internal class InsuranceLinkClickListener(
    private val cardPropertyListFragment: CardPropertyListFragment,
    private val item: CardsItemData
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Analytics.trackInteraction("card-insurance", InteractionEvent.ComponentType.BUTTON, null)
        // requireContext throws if the fragment is detached when the click arrives.
        val presenter: CardLoadPresenter = cardPropertyListFragment.presenter as CardLoadPresenter
        val insuranceUrl: String = cardPropertyListFragment.requireContext().getString(item.urlResId)
        if (insuranceUrl.contains(".html")) {
            val listView: CardListView = presenter.view() as CardListView
            listView.openHtmlPage(insuranceUrl)
        } else {
            val listView: CardListView = presenter.view() as CardListView
            listView.openUrl(insuranceUrl)
        }
    }
}
