/*
 * Shows the card overview screen and, when opened through the card deep link, tries to go straight
 * to one card's product page instead. onCreate reads a card suffix only from deep-link intents. On
 * first creation it either asks the presenter's cards service for cards filtered by that suffix,
 * or shows the accounts-and-cards list at once. showCard, showOverview and openProductDetails
 * decide which fragment is added. setLoading and showError cover the load's progress and failure.
 */
package nb.features.cards.view

import android.os.Bundle
import android.view.View
import app.account.CallbackDispatcher
import app.card2.Card
import app.cards3.CardPinLoader
import app.common.features.FeatureFlags
import app.dispute.ui.CategoryMatchFilter
import mvp.Presenter
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.AppDeepLink
import faq.model.common.uitoolkit.addFragmentAndCommit
import nb.features.cards.NbBaseGooglePayMvpActivity
import nb.features.cards.R
import app.cards2.CardsListPresenter
import app.cards2.CardsLoadErrorHandler
import products.view.ProductPageFragment
import app.payments.accounts.ProductCategory
import app.crypto.ServiceLocator
import app.ui6.FragmentType
import org.koin.java.KoinJavaComponent

@AppDeepLink("/CardOverview/{cardSuffix}")
class CardOverviewActivity : NbBaseGooglePayMvpActivity<CardPinLoader, Presenter<CardPinLoader>>(), CardPinLoader {

    override fun createPresenter(): Presenter<CardPinLoader> {
        val serviceLocator: ServiceLocator = KoinJavaComponent.get<ServiceLocator>(ServiceLocator::class.java)
        val featureFlags: FeatureFlags = KoinJavaComponent.get<FeatureFlags>(FeatureFlags::class.java)
        return CardsListPresenter(featureFlags, serviceLocator)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_overview_activity)
        viewModel.showActionsSecondary()
        viewModel.showCloseButton()

        // The suffix is read only when "is_deep_link_flag" is true; any other launch leaves it
        // null, so the plain overview is shown.
        val cardSuffix = if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            intent.extras?.getString("cardSuffix")
        } else null

        // Only on first creation: after recreation the fragment manager restores the fragment
        // added before, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            val presenter = presenter as CardsListPresenter
            // Both conditions must hold, a suffix and the CARD_DEEPLINK flag; if either fails, the
            // overview list is shown instead of loading.
            if (cardSuffix != null && presenter.features.isEnabled(FeatureFlag.CARD_DEEPLINK)) {
                presenter.view().setLoading(true)
                // The card list is filtered with the suffix before the two handlers built around
                // the presenter are attached.
                val subscription = presenter.cardsService.getCards()
                    .k(CategoryMatchFilter(cardSuffix, 1))
                    .m()
                    .l(
                        CallbackDispatcher(9, presenter),
                        CardsLoadErrorHandler(presenter)
                    )
                // The subscription is handed to the presenter's disposables container rather than
                // kept by the activity.
                presenter.disposables.b(subscription)
            } else {
                presenter.view().showOverview()
            }
        }
    }

    override fun openProductDetails(product: Card) {
        val fragment = ProductPageFragment.create(product.id, ProductCategory.CARD)
        addFragmentAndCommit(supportFragmentManager, fragment)
    }

    /** The overview of the customer's cards (the accounts and cards list) fills the screen. */
    override fun showOverview() {
        addFragmentAndCommit(supportFragmentManager, FragmentType.PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT.createFragment())
    }

    /** The deep-linked card was found: its page opens; without one the overview shows. */
    override fun showCard(card: Card?) {
        // A null card falls back to the overview, so a suffix that matches no card still leaves
        // the user on a usable screen.
        if (card != null) openProductDetails(card) else showOverview()
    }

    override fun showLoadingIndicator() {
        setLoading(true)
    }

    /**
     * Loading is signalled through the view model's setBadgeCount, with isLoading as its first
     * argument.
     */
    override fun setLoading(isLoading: Boolean) {
        viewModel.setBadgeCount(isLoading, false)
    }

    /**
     * Any error only makes the card_loading_error view visible; the throwable is not inspected,
     * and nothing here hides the view again.
     */
    override fun showError(error: Throwable?) {
        findViewById<View>(R.id.card_loading_error).visibility = View.VISIBLE
    }
}
