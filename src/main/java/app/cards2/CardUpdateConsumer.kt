/*
 * Applies a loaded card to the presenter and its view: the card is stored, shown and given three
 * detail texts that depend on pending state and on whether an existing card can be replaced. It
 * then subscribes to product feature content, sets the checked and required state, may start the
 * delivery details fetch, and updates the password and express delivery controls. card and
 * isActive are written first and read by later steps, so that order must hold.
 */
package app.cards2

import app.card.CardRules
import app.card2.Card
import app.card.display.CardProducts
import app.dispatch4.ActionRouter
import app.dispatch4.TaskDispatcher
import app.finance.SwitchRunnable
import app.common.coroutines.singleOfAction
import loan.ui.ValueMatchFilter
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import java.util.Locale
import io.reactivex.rxjava3.internal.functions.Functions

class CardUpdateConsumer<T>(val presenter: CardBlockPresenter) : I8.e_2<T> {
    override fun accept(`object`: T) {
        // The unchecked cast throws ClassCastException for any other value, before the presenter
        // is changed.
        val card = `object` as Card
        presenter.card = card
        // Cards that are not existing cards always start inactive; isActive is read later for
        // setChecked.
        if (!presenter.isExistingCard) {
            presenter.isActive = false
        }
        presenter.view().showCard(card)
        val pending = presenter.isPending
        val variant = presenter.variant
        val features = presenter.features
        if (!pending) {
            val message = presenter.stringProvider.getString(R.string.Card_Household_CardBlocking_PermanentBlockBodyText_Common)
            val replacePolicy: String
            if (presenter.isExistingCard) {
                // Replaceable needs the replace rule plus an order status of null or
                // EXISTING_CARD, the same statuses the when block below handles.
                val replaceable = CardRules.canReplace(features, variant.index(), card, presenter.isPending) &&
                        card.orderStatus.let { it == null || it === Card.CardOrderStatus.EXISTING_CARD }
                // Product specific text when the existing card can be replaced
                replacePolicy = if (replaceable) {
                    val stringProvider = presenter.stringProvider
                    val productCode = card.productCode
                    // productSubCategory is asserted non-null only when the product-specific
                    // lookup finds nothing; e.g. a sub category named DEBIT builds the name
                    // G_DebitCard.
                    val productSubCategory = card.productSubCategory
                    val packageName = presenter.packageName
                    // Falls back to the sub category's text when there is none for the product
                    val productName = stringProvider.getStringByName("Cards_Household_CardDetails_ProductId_" + productCode, null, packageName)
                        ?: stringProvider.getStringByName(
                            "G_" + productSubCategory!!.name.lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) } + "Card",
                            "",
                            packageName
                        )
                        ?: ""
                    val showMessage = presenter.stringProvider.getFormattedString(R.string.Card_Household_CardBlocking_PermanentBlockBodyText_ReplaceAvailable, productName)
                    showMessage
                } else {
                    presenter.stringProvider.getString(R.string.Card_Household_CardBlocking_PermanentBlockBodyText_ReplaceAutomatic)
                }
            } else {
                replacePolicy = presenter.stringProvider.getString(R.string.Card_Household_CardBlocking_PermanentBlockBodyText_ReplaceNotAvailable)
            }
            val info1 = presenter.stringProvider.getString(R.string.Card_Household_CardBlocking_PermanentBlockBodyText3)
            presenter.view().setDetails(message, replacePolicy, info1)
        } else {
            val message = presenter.stringProvider.getString(R.string.Card_Household_CardClosing_ClosingBodyText1)
            val replacePolicy = presenter.stringProvider.getString(R.string.Card_Household_CardClosing_ClosingBodyText2)
            val info = presenter.stringProvider.getString(R.string.Card_Household_CardBlocking_PermanentBlockBodyText3)
            presenter.view().setDetails(message, replacePolicy, info)
            // Only the pending branch sets index 2, passing whether the card type is credit.
            presenter.view().setIndex(2, card.getCardType().isCredit)
        }

        // Index 3 is set in both branches from the delivery-address rule, with the last argument
        // fixed to false.
        presenter.view().setIndex(3, CardRules.needsDeliveryAddress(variant, features, card, presenter.isPending, false))
        val productCode = presenter.card.productCode
        val key = variant.key()
        // Content for the variant's key is filtered by the card's product code; the observer is
        // built from CardFeatureContentConsumer, CardFeatureErrorHandler and an empty action.
        val filtered = S8.w_2<Any>(presenter.cardContentService.lookupFactory(key), E8.b_2.a()).filter(ValueMatchFilter(productCode, 1))
        val contentObserver = P8.b_2<Any>(CardFeatureContentConsumer(productCode, presenter), CardFeatureErrorHandler, Functions.EMPTY_ACTION)
        filtered.subscribe(contentObserver)
        presenter.disposables.b(contentObserver)

        if (CardRules.canReplace(features, variant.index(), card, presenter.isPending)) {
            when (card.orderStatus) {
                null, Card.CardOrderStatus.EXISTING_CARD, -> {
                    presenter.view().setChecked(presenter.isActive)
                    // && binds tighter than ||: a pending card always reaches setRequired(true),
                    // while a non-pending one reaches it, as setRequired(false), only with
                    // CARD_REPLACEMENT_OPTION on and variant index 0.
                    if (presenter.isPending || features.isEnabled(FeatureFlag.CARD_REPLACEMENT_OPTION) && variant.index() == 0) {
                        presenter.view().setRequired(presenter.isPending)
                    }
                }
                else -> {}
            }
        }

        // Without an existing card, the delivery-address flag and the new-card rule, the new
        // delivery address section is hidden instead.
        if (presenter.isExistingCard && features.isEnabled(FeatureFlag.CARD_DELIVERY_ADDRESS) && CardRules.isNewCardAllowed(variant.index(), presenter.cardId, card.orderStatus,
                        presenter.isPending
                )) {
            val deliveryDetailsAction = CardDeliveryAddressErrorHandler(presenter)
            // Starts the delivery details chain from CardFetchCoroutine, passing this presenter to
            // each step, and passes the result to presenter.disposables.
            val disposable = S8.i_2(S8.w_2(singleOfAction { CardFetchCoroutine(presenter)() }, E8.b_2.a()), SwitchRunnable(2, presenter))
                            .j(TaskDispatcher(3, presenter)
                            ).l(ActionRouter(5, presenter), deliveryDetailsAction)
            presenter.disposables.b(disposable)
        } else {
            presenter.view().setNewCardDeliveryAddressVisible(false)
        }

        if (presenter.isExistingCard) {
            val productInfo = CardProducts.payTermsUrl(presenter.card.productCode, variant)
            // Password visibility needs both a pay-terms URL for the product code and an active
            // card.
            val visibility = productInfo != null && presenter.isActive
            presenter.view().setPasswordVisible(visibility)
            presenter.view().setVisible(presenter.isExpressDeliveryAllowed)
            if (presenter.isExpressDeliveryAllowed) {
                presenter.view().setSelected(presenter.isReplaced)
            }
        }
        presenter.view().showContent()
    }
}
