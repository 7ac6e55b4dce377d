/*
 * Decides, from a card's lifecycle state, product data, variant level and feature flags, whether
 * the card counts as blocked or closed, may be used online, may receive transfers and has
 * repayable credit. The online-usage rule builds on the blocked-or-closed check, and canTransfer
 * builds on isCreditRepayable. CardEligibility repeats each rule as a static method that takes the
 * card as an argument.
 */
package app.card.display

import app.card.isTietoEvryCard
import app.card2.Card
import app.common.features.FeatureFlags
import app.payments.accounts.CardLifecycleState
import app.payments.accounts.ProductSubCategory
import cards.CardType
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag

/**
 * INACTIVE_FORCED counts together with BLOCKED and CLOSED; every other state, ON_HOLD included,
 * gives false.
 */
fun Card.isBlockedOrClosed(): Boolean = lifecycleState in setOf(
    CardLifecycleState.BLOCKED, CardLifecycleState.INACTIVE_FORCED, CardLifecycleState.CLOSED
)

/**
 * Every condition must hold: the flag is on, the variant level is not 3, internet usage exists and
 * is enabled (null gives false), the product code is not FI56100 and the card is not blocked or
 * closed. A debit card at level 0 is refused unless the imported card check accepts its id.
 */
fun Card.isOnlineUsageAllowed(features: FeatureFlags, variant: AppVariant): Boolean {
    val alertStatus = isBlockedOrClosed()

    return features.isEnabled(FeatureFlag.CARD_ONLINE_USAGE)
        && variant.level != 3
        && internetUsage?.isEnabled() == true
        && !(type == CardType.DEBIT && variant.level == 0 && !isTietoEvryCard(id))
        && productCode != "FI56100" && alertStatus.not()
}

fun Card.canTransfer(features: FeatureFlags, variant: AppVariant): Boolean {
    // Either path is enough: repayable credit that the product also supports, or a credit or
    // combined card with the own-transfer flag on. The state check must pass as well.
    val creditRepayable = isCreditRepayable(variant.level, features) && CardProducts.isRepaymentSupported(variant.level, this)

    val ownTransferCreditCards = features.isEnabled(FeatureFlag.CARD_OWN_TRANSFER)
        && setOf(ProductSubCategory.CREDIT, ProductSubCategory.COMBINED).contains(subCategory)

    // At level 2, a blocked, closed or on-hold card passes. For example, a blocked credit card
    // with CARD_OWN_TRANSFER on can transfer at level 2 but not at other levels.
    val correctState = if (variant.level == 2)
        lifecycleState in setOf(
        CardLifecycleState.ACTIVE, CardLifecycleState.ON_HOLD,
        CardLifecycleState.BLOCKED, CardLifecycleState.CLOSED
        )
    else lifecycleState == CardLifecycleState.ACTIVE

    return (creditRepayable || ownTransferCreditCards) && correctState
}

/**
 * orEmpty turns a missing credit account number into "", so both null and an empty number fail.
 * Parallel cards never qualify.
 */
fun Card.isCreditRepayable(
    level: Int,
    features: FeatureFlags
) = features.isEnabled(FeatureFlag.CARD_REPAY_CREDIT)
    && role != Card.CardRole.PARALLEL
    && setOf(ProductSubCategory.CREDIT, ProductSubCategory.COMBINED).contains(subCategory)
    && creditAccountNumber(level, this).orEmpty().isNotEmpty()

/**
 * The card checks above for callers that name them through the class, with the card as an
 * argument.
 */
object CardEligibility {
    @JvmStatic
    fun isBlockedOrClosed(card: Card): Boolean = card.isBlockedOrClosed()

    /**
     * A blocked or closed card is left out of the cards that can be managed.
     */
    @JvmStatic
    fun isExcluded(card: Card): Boolean = card.isBlockedOrClosed()

    @JvmStatic
    fun isOnlineUsageAllowed(features: FeatureFlags, card: Card, variant: AppVariant): Boolean =
        card.isOnlineUsageAllowed(features, variant)

    @JvmStatic
    fun canTransfer(features: FeatureFlags, card: Card, variant: AppVariant): Boolean =
        card.canTransfer(features, variant)
}
