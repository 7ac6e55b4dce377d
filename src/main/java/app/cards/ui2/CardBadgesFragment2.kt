/*
 * Shows the balances for one card and embeds a CardBadgesFragment for its badges. onAttach reads
 * the card id from the "product id" argument. The id goes to the child fragment as "card_id", and
 * onViewCreated hands it to the presenter together with a resource string provider. On each resume
 * the card is fetched through the presenter's service locator, and the result goes to a
 * CardBalancesConsumer.
 */
package app.cards.ui2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.cards.settings.CardBadgesPresenter
import app.common.features.FeatureFlags
import app.crypto.ServiceLocator
import app.fragment.BasePresenter
import products.view.ProductBalancesFragment
import products.view.ProductBalancesView
import app.ui6.ResourceStringProvider
import app.wallet.callbacks.TaggedCallback
import nb.features.products_common.R
import org.koin.android.ext.android.get

class CardBadgesFragment2 : ProductBalancesFragment<ProductBalancesView, CardBadgesPresenter>(), ProductBalancesView {
    override fun showContentUnavailable() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {
        val card = cardId
        val fragment = CardBadgesFragment()
        fragment.arguments = bundleOf("card_id" to card)
        val transaction = childFragmentManager.beginTransaction()
        // The container check stops a restored child fragment from being added a second time after
        // recreation. The commit runs asynchronously, after the view returned below exists.
        if (childFragmentManager.findFragmentById(R.id.badges_container) == null) transaction.add(R.id.badges_container, fragment)
        transaction.commitAllowingStateLoss()
        return super.onCreateView(inflater, container, bundle)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        (presenter as CardBadgesPresenter).stringProvider = ResourceStringProvider(resources)
        (presenter as CardBadgesPresenter).cardId = cardId
    }

    override fun onResume() {
        super.onResume()
        val badgesPresenter = presenter as CardBadgesPresenter
        // Returns without loading anything when the presenter has no card id.
        val cardId = badgesPresenter.cardId ?: return
        val disposable = badgesPresenter.serviceLocator.getCard(cardId)
            .subscribe(CardBalancesConsumer(badgesPresenter), TaggedCallback(8, badgesPresenter))
        badgesPresenter.disposables.add(disposable)
    }

    override fun createPresenter(): CardBadgesPresenter {
        return CardBadgesPresenter(get<FeatureFlags>(), get<ServiceLocator>())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        cardId = arguments?.getString("product id")
            ?: run { throw IllegalArgumentException("Missing product id") }
    }

    lateinit var cardId: String
}
