/*
 * Builds the card section of chat search results as an ordered run of action groups, each a parent
 * option holding one child per eligible card, made by CardSearchSource.createSearchItem. Each
 * group chooses its cards with its own filter over CardRules, CardEligibility, card fields, the
 * source's feature flags and its app variant. Groups are appended in the order written, and that
 * order is kept in the result. Groups with no cards are removed at the end, so an empty card list
 * gives an empty result.
 */
package app.card.display

import app.payments.accounts.ProductSubCategory
import app.card2.Card
import app.flow2.ChatNavigationOption
import app.navigation7.CallType
import app.navigation7.NavigationParameters
import faq.model.common.uitoolkit.R
import nb.features.cards.R as CardsResources
import nb.features.products_common.R as ProductsCommonResources
import app.card.CardRules
import app.ui6.ResourceStringProvider

class CardSearchMapper(
    private val source: CardSearchSource,
    private val stringProvider: ResourceStringProvider
) : I8.g_2<List<Card>, F8.i_2<List<ChatNavigationOption>>> {
    /**
     * Every group passes its own title to createSearchItem, which stores it as the child's
     * parentTitle, so parent and children always share one title.
     */
    override fun apply_2(products: List<Card>): F8.i_2<List<ChatNavigationOption>> {
        val cards: List<Card> = products
        val options: MutableList<ChatNavigationOption> = mutableListOf<ChatNavigationOption>()

        // The same NONE parameters with no id are shared by every parent, because parents group
        // entries and do not open a card themselves.
        val params = NavigationParameters(CallType.NONE, null)
        // Debit cards are left out of the transactions group only. With one credit and one debit
        // card, transactions has one child while details has two.
        val manageableCards = cards.filter { it.productSubCategory != ProductSubCategory.DEBIT }

        options.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.Search_Card_Transactions),
                iconResId = R.drawable.search_list,
                navigationParameters = params,
                options =
                    manageableCards.map { card ->
                        source.createSearchItem(
                            callType = CallType.CARD_TRANSACTIONS,
                            card = card,
                            stringProvider.getString(R.string.Search_Card_Transactions)
                        )
                    }
            )
        )

        // Details lists every card, so this group survives the final filter whenever the input has
        // at least one card.
        options.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.Search_CardDetails_Header),
                iconResId = R.drawable.info,
                navigationParameters = params,
                options =
                    cards.map { card ->
                        source.createSearchItem(
                            callType = CallType.CARD_DETAILS,
                            card = card,
                            title = stringProvider.getString(R.string.Search_CardDetails_Header)
                        )
                    }
            )
        )

        // The dispute group is added only when variant.type() returns 0; for any other value it is
        // missing from the result entirely, not just empty.
        if (source.variant.type() == 0) {
            options.add(
                ChatNavigationOption(
                    title = stringProvider.getString(R.string.Card_Dispute_Link),
                    iconResId = ProductsCommonResources.drawable.ic_tink_credit_card,
                    navigationParameters = params,
                    options =
                        cards.map { card ->
                            source.createSearchItem(
                                callType = CallType.CARD_DISPUTE,
                                card = card,
                                title = stringProvider.getString(R.string.Card_Dispute_Link)
                            )
                        }
                )
            )
        }

        // Settings, like details and security, uses the unfiltered card list.
        options.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.Cards_Household_CardSettings),
                iconResId = R.drawable.uitk_settings,
                navigationParameters = params,
                options =
                    cards.map { card ->
                        source.createSearchItem(
                            callType = CallType.CARD_SETTINGS,
                            card = card,
                            title = stringProvider.getString(R.string.Cards_Household_CardSettings)
                        )
                    }
            )
        )

        // A card can be permanently blocked only when CardRules.canHardBlock allows it and it is
        // not already blocked or closed; failing either check leaves it out.
        val blockableCards =
            cards.filter { card ->
                val canCloseCard =
                    CardRules.canHardBlock(source.features, card) && !CardEligibility.isBlockedOrClosed(card)
                return@filter canCloseCard
            }

        // When every card is already blocked or closed, this group ends up empty and is removed at
        // the end.
        options.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.Cards_Household_CardActions_Block),
                iconResId = CardsResources.drawable.cancel_the_card,
                navigationParameters = params,
                options =
                    blockableCards.map { card ->
                        source.createSearchItem(
                            callType = CallType.CARD_BLOCK_PERMANENTLY,
                            card = card,
                            title = stringProvider.getString(R.string.Cards_Household_CardActions_Block)
                        )
                    }
            )
        )

        // Online usage eligibility is decided by CardEligibility.isOnlineUsageAllowed from the
        // feature flags, the card and the app variant together.
        val onlineUsageCards =
            cards.filter { card ->
                return@filter CardEligibility.isOnlineUsageAllowed(
                    source.features,
                    card,
                    source.variant
                )
            }

        options.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.Search_Card_Online_Settings),
                iconResId = CardsResources.drawable.online_usage,
                navigationParameters = params,
                options =
                    onlineUsageCards.map { card ->
                        source.createSearchItem(
                            callType = CallType.CARD_INTERNET_PAYMENT_SETTINGS,
                            card = card,
                            title = stringProvider.getString(R.string.Search_Card_Online_Settings)
                        )
                    }
            )
        )

        options.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.Search_Card_Security),
                iconResId = CardsResources.drawable.block_card,
                navigationParameters = params,
                options =
                    cards.map { card ->
                        source.createSearchItem(
                            callType = CallType.CARD_SECURITY,
                            card = card,
                            title = stringProvider.getString(R.string.Search_Card_Security)
                        )
                    }
            )
        )

        // Pay and transfer eligibility likewise depends on flags, card and variant through
        // CardEligibility.canTransfer.
        val transferableCards =
            cards.filter { card ->
                return@filter CardEligibility.canTransfer(source.features, card, source.variant)
            }

        // The title is read once and reused for the parent and for each child's parentTitle, where
        // other groups call getString again for every card.
        val payAndTransferTitle =
            stringProvider.getString(R.string.Search_Pay_Or_Transfer_Card_Credit)
        options.add(
            ChatNavigationOption(
                title = payAndTransferTitle,
                iconResId = CardsResources.drawable.pay_and_transfer,
                navigationParameters = params,
                options =
                    transferableCards.map { card ->
                        source.createSearchItem(
                            callType = CallType.CREDIT_CARD_REPAY_TRANSFER,
                            card = card,
                            title = payAndTransferTitle
                        )
                    }
            )
        )

        // Editing credit needs CardRules.isManageable and a card that is neither blocked nor
        // closed, the same blocked/closed check used for the block group.
        val creditManageableCards =
            cards.filter { card ->
                val isManageable =
                    CardRules.isManageable(source.features, card) && !CardEligibility.isBlockedOrClosed(card)

                return@filter isManageable
            }

        val searchTitle = stringProvider.getString(R.string.Search_Edit_Card_Credit)
        // These children navigate with CallType.CREDIT_CARD_REPAYMENT.
        options.add(
            ChatNavigationOption(
                title = searchTitle,
                iconResId = R.drawable.edit,
                navigationParameters = params,
                options =
                    creditManageableCards.map { card ->
                        source.createSearchItem(
                            callType = CallType.CREDIT_CARD_REPAYMENT,
                            card = card,
                            title = searchTitle
                        )
                    }
            )
        )

        // Renewal needs all three conditions at once. An ACTIVE card whose orderStatus is not
        // EXISTING_CARD is excluded even when canRenew allows it.
        val renewableCards =
            cards.filter { card ->
                val canRenew = CardRules.canRenew(source.features, card) == true
                val cardIsActive = card.status == Card.CardStatus.ACTIVE
                val orderIsExisting = card.orderStatus == Card.CardOrderStatus.EXISTING_CARD

                val res = canRenew && cardIsActive && orderIsExisting
                return@filter res
            }

        options.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.Search_Card_Renewal),
                iconResId = CardsResources.drawable.renew_card,
                navigationParameters = params,
                options =
                    renewableCards.map { card ->
                        source.createSearchItem(
                            callType = CallType.CARD_RENEWAL,
                            card = card,
                            title = stringProvider.getString(R.string.Search_Card_Renewal)
                        )
                    }
            )
        )

        // Empty groups are dropped while the order of the rest is kept. If no card passes the
        // renewal filter, only the renewal group disappears and the other non-empty groups stay in
        // place.
        return F8.i_2.q(options.mapNotNull { option -> if (option.options.isNotEmpty()) option else null })
    }
}
