package app.card2

import app.common.bus.RxBus
import app.crypto.ServiceLocator
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList
import app.personalization.PersonalizationSettings
import app.personalization.ProductOrder
import app.product.BaseProductPresenter
import bank.transactions.TransactionCache

/**
 * The card category's product source (the BaseProductPresenter the cards module registers under
 * the CARD tag, app.di2.FeatureDefinitions 3), in the shape of its account, loan, savings and
 * insurance siblings: the session's cards from [cardService] as [CardProduct]s, the saved card
 * order, and a refresh that drops the cached cards and their transactions.
 */
class CardCategoryProvider(
    val cardService: ServiceLocator,
    val transactionCache: TransactionCache,
    rxBus: RxBus,
) : BaseProductPresenter(rxBus) {

    override fun observeState(): F8.n_2<ProductList> =
        F8.Rx.single(flatMapProducts(cardService.getCards().map<Product> { CardProduct(it) }))

    override fun buildItems(settings: PersonalizationSettings): List<ProductOrder> =
        settings.result.productDisplayGroups.cards

    override fun refresh() {
        cardService.shutdown()
        transactionCache.invalidateCategory(ProductCategory.CARD)
    }
}
