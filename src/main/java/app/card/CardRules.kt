/*
 * Answers yes/no eligibility questions about a Card for the card screens, plus one that picks an
 * insurance link string resource. The answers come from the card's product code, type, role,
 * status, lifecycle or personalization state, order status, permissions and id, together with
 * feature flags and a numeric app variant id. Many rules share isTietoEvryCard, which only tests
 * the id prefix. Several also share hasPersonalizationStatus, which decides whether
 * personalization status or lifecycle state is consulted. The object keeps no state, so its
 * functions can be called in any order.
 */
package app.card

import app.card2.Card
import app.card2.CardInfo
import app.card2.CountryCode
import app.card.display.CardProducts
import app.payments.accounts.CardLifecycleState
import cards.CardType
import app.common.features.FeatureFlags
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import variants.VariantChecks
import kotlin.jvm.JvmStatic

/**
 * Consolidated, static card eligibility logic.
 */
object CardRules {

    /**
     * Returns the insurance link string that matches the card
     *
     * @return String resource of insurance link to display for the card
     */
    @JvmStatic
    fun getInsuranceLinkLabel(card: Card): Int {
        // The CardInfo type derived from product code and sub-code selects the resource below, and
        // any unmatched case yields 0 rather than a resource id.
        val legacyType = CardProducts.resolveCardType(card.productCode, card.productSubCode)

        // Branches on the country's declaration order in CountryCode
        return when (card.countryCode.ordinal) {
            // For the country declared third in CountryCode, only these four credit types get a
            // link, and the parallel-card rule of the other branch does not apply.
            2 -> when (legacyType) {
                CardInfo.MC_BLACK_CREDIT -> R.string.Cards_Household_CardDetails_InsuranceLink_CydaliaBlack
                CardInfo.MC_PLATINUM_CREDIT -> R.string.Cards_Household_CardDetails_InsuranceLink_CydaliaPlatinum
                CardInfo.MC_PREMIUM_CREDIT -> R.string.Cards_Household_CardDetails_InsuranceLink_MastercardPremium
                CardInfo.MC_GOLD_CREDIT -> R.string.Cards_Household_CardDetails_InsuranceLink_CydaliaGold
                else -> 0
            }
            // Branch order matters here. A physical PARALLEL card resolving to MC_GOLD_CREDIT
            // returns the FamilyCard string, not the Gold one, because the role check comes first.
            0 -> {
                when {
                    card.cardType.isPhysical && card.role == Card.CardRole.PARALLEL -> R.string.Cards_Household_CardDetails_InsuranceLink_FamilyCard
                    legacyType == CardInfo.MC_BLACK_CREDIT -> R.string.Cards_Household_CardDetails_InsuranceLink_CydaliaBlack
                    legacyType == CardInfo.CREDIT -> R.string.Cards_Household_CardDetails_InsuranceLink_Credit
                    legacyType == CardInfo.MC_GOLD_CREDIT -> R.string.Cards_Household_CardDetails_InsuranceLink_CydaliaGold
                    legacyType == CardInfo.MC_PLATINUM_CREDIT -> R.string.Cards_Household_CardDetails_InsuranceLink_CydaliaPlatinum
                    legacyType == CardInfo.MC_PREMIUM_CREDIT -> R.string.Cards_Household_CardDetails_InsuranceLink_MastercardPremium
                    else -> 0
                }
            }
            else -> 0
        }
    }

    /**
     * Checks if a shipped card that is waiting for activation can be activated.
     */
    @JvmStatic
    fun canActivateShippedCard(features: FeatureFlags, card: Card): Boolean =
        features.isEnabled(FeatureFlag.CARD_ACTIVATE_NEW_SHIPPED_CARD)
                && card.cardType.isCredit
                && isTietoEvryCard(card.id)
                && card.personalizationStatus == Card.PersonalizationStatus.PRE_ACTIVATE

    /**
     * True only when the flag is on and the card carries a status. isVisibleForAction,
     * isInPendingState and canHardBlock use it to choose personalization status over lifecycle
     * state.
     */
    @JvmStatic
    fun hasPersonalizationStatus(features: FeatureFlags, card: Card): Boolean {
        if (!features.isEnabled(FeatureFlag.CARD_PERSONALIZATION_STATUS)) return false
        return card.personalizationStatus != null
    }

    /**
     * Passes only when three gates all hold: the product code is not ignored and actions are
     * permitted, the status is in the visible set, and outside variant 2 the id has the tietoevry.
     * prefix or delivery flags exist.
     */
    @JvmStatic
    fun isVisibleForAction(card: Card, variantId: Int, features: FeatureFlags) : Boolean {
        if (card == null) return false

        val productCode = card.productCode
        val friendlyName = card.id

        // Cards with these product codes are never visible for action, whatever their status.
        val productCodeIgnoreList = setOf("DK0011", "DK0014", "DK0015", "DK0016", "DK0020", "DK0021", "DK0024", "DK0025")

        if (productCode in productCodeIgnoreList || !card.permissions.actionAllowed)
            return false

        // Example: variant 0, id "abc", ACTIVE lifecycle and null deliveryFlags makes this true
        // and hasDeliveryFlags false, so the result is false.
        val isV2Hidden = (variantId != 2 && !isTietoEvryCard(friendlyName))

        // With personalization data, SENT and PRE_ACTIVATE count as visible; otherwise the ACTIVE
        // and ON_HOLD lifecycle states do.
        val isStatusVisible = if (hasPersonalizationStatus(features, card)) {
            card.personalizationStatus in setOf(
                Card.PersonalizationStatus.SENT,
                Card.PersonalizationStatus.PRE_ACTIVATE
            )
        } else {
            card.lifecycleState in setOf(
                CardLifecycleState.ACTIVE,
                CardLifecycleState.ON_HOLD
            )
        }

        val hasDeliveryFlags = card.deliveryFlags != null
        return isStatusVisible && (!isV2Hidden || hasDeliveryFlags)
    }

    /**
     * Determines if a card is eligible for renewal based on feature flags and status.
     */
    fun canRenew(features: FeatureFlags, card: Card): Boolean? {
        // Returns null, not false, when the renewal flag is off, which keeps a disabled feature
        // distinct from an ineligible card.
        if (!features.isEnabled(FeatureFlag.CARD_RENEWAL)) return null
        if (card.status != Card.CardStatus.ACTIVE) return false
        // In DK, NO and SE, only ids with the tietoevry. prefix can be renewed.
        if (card.countryCode in setOf(CountryCode.DK, CountryCode.NO, CountryCode.SE) && !isTietoEvryCard(card.id)) {
            return false
        }
        // A null orderStatus is in this set, so a card without an order status is not renewable;
        // only a non-null status outside in-process and new-card allows renewal.
        val activeStatuses = setOf(Card.CardOrderStatus.CARD_ORDER_IN_PROCESS, Card.CardOrderStatus.NEW_CARD, null)
        return card.orderStatus !in activeStatuses
    }

    /**
     * When selected, variant 2 needs a non-tietoevry id, and variant 3 additionally needs a credit
     * card. When unselected, variant 0 follows only the replacement-option flag, and variant 3
     * keeps the same credit rule. Every other combination, such as unselected variant 2, is false.
     */
    fun canReplace(features: FeatureFlags, variantId: Int, card: Card, isSelectedForAction: Boolean): Boolean =
        if (isSelectedForAction) {
            when (variantId) {
                3 -> card.cardType.isCredit && !isTietoEvryCard(card.id)
                2 -> !isTietoEvryCard(card.id)
                else -> false
            }
        } else {
            when (variantId) {
                0 -> features.isEnabled(FeatureFlag.CARD_REPLACEMENT_OPTION)
                3 -> card.cardType.isCredit && !isTietoEvryCard(card.id)
                else -> false
            }
        }

    /**
     * Validates if a new replacement card can be ordered.
     */
    fun isNewCardAllowed(variantId: Int, cardId: String, cardorderStatus: Card.CardOrderStatus?, shouldReplace : Boolean): Boolean {
        // When replacing, variants 0, 2 and 3 need an id without the tietoevry. prefix, while any
        // other variant id passes. Example: variant 1 with a tietoevry. id returns true.
        return if (shouldReplace){
            ((variantId != 0 && variantId != 2 && variantId != 3) || !isTietoEvryCard(cardId))
        } else {
            // Without replacement, only a card with no order status or EXISTING_CARD may order a
            // new one.
            cardorderStatus == null || cardorderStatus == Card.CardOrderStatus.EXISTING_CARD
        }
    }

    /**
     * Checks if the card is in a state of pending processing or initial activation.
     */
    fun isInPendingState(features: FeatureFlags, card: Card): Boolean {
        // Same branch choice as the visibility check in isVisibleForAction, but the lifecycle
        // fallback also accepts AWAITING_PIN.
        return if (hasPersonalizationStatus(features, card)) {
            card.personalizationStatus in setOf(
                Card.PersonalizationStatus.SENT,
                Card.PersonalizationStatus.PRE_ACTIVATE
            )
        } else {
            card.lifecycleState in setOf(
                CardLifecycleState.ACTIVE,
                CardLifecycleState.ON_HOLD,
                CardLifecycleState.AWAITING_PIN
            )
        }
    }

/**
 * Determines if "Click To Pay" is eligible based on enrollment, feature toggle, and specific entitlements.
 */
    fun canUseMelleNix(features: FeatureFlags, card: Card) : Boolean {
        // The wallet-enrolment permission is checked only when its flag is on; with it off, any
        // ACTIVE card passes once CLICK_TO_PAY is enabled.
        val isCtpEnabled = features.isEnabled(FeatureFlag.CLICK_TO_PAY)
        val isCtpEligible =
            if(features.isEnabled(FeatureFlag.CARD_PERMISSIONS_FOR_WALLET_ENROLMENT)) card.permissions.walletEnrolmentAllowed
            else true
        return isCtpEnabled && card.status == Card.CardStatus.ACTIVE && isCtpEligible
    }

    /**
     * Compares exact CardType values, so only CREDIT or COMBINED cards qualify, and PARALLEL cards
     * are excluded regardless of type.
     */
    @JvmStatic
    fun isManageable(features: FeatureFlags, card: Card): Boolean =
        features.isEnabled(FeatureFlag.CARD_MANAGEMENT)
                && (card.cardType == CardType.CREDIT || card.cardType == CardType.COMBINED)
                && card.role != Card.CardRole.PARALLEL

    fun isAvailableForVariant(features: FeatureFlags, card: Card, variant: AppVariant): Boolean {
        val productCode = card.productCode
        val friendlyName = card.id
        // Since && binds tighter than ||, an ON_HOLD card counts for variants 0 and 2 always, for
        // variant 1 only with product FI82400, and for variant 3 only with a tietoevry. id.
        val isOnHold = card.status == Card.CardStatus.ON_HOLD && (
                variant.id == 0 ||
                        variant.id == 1 && "FI82400" == productCode ||
                        variant.id == 2 ||
                        (variant.id == 3 && isTietoEvryCard(friendlyName)))

        val eligibleByStatus = card.status == Card.CardStatus.ACTIVE || isOnHold

        val eligibleByFeature = if (features.isEnabled(FeatureFlag.CARD_PERMISSIONS_FOR_WALLET_ENROLMENT)) {
            card.permissions.walletEnrolmentAllowed
        } else true

        // The first list matches the ignore list in isVisibleForAction; the second adds three more
        // excluded codes.
        val isExcludedProduct = productCode in setOf(
            "DK0011", "DK0014", "DK0015", "DK0016",
            "DK0020", "DK0021", "DK0024", "DK0025"
        ) || productCode in setOf("DK0050", "DK0051", "DK0052")

        // FI56100 is also rejected by canHardBlock and isServiceable.
        val isVisa6100 = "FI56100" == productCode

        return eligibleByStatus && eligibleByFeature && !isExcludedProduct && !isVisa6100
    }


    /**
     * Both the linked card and its cardId must be non-null, so a PARALLEL card whose linked card
     * lacks an id returns false.
     */
    @JvmStatic
    fun isParallelWithLinkedCard(card: Card) =
        card.role == Card.CardRole.PARALLEL && card.linkedCard != null && card.linkedCard?.cardId != null

    /**
     * Eligibility for hard-blocking/freeze. Toggle: [FeatureFlag.CARD_HARD_BLOCKING].
     * Allowed when the card permits it, the product is not FI56100, and state is Inactive or in pending state.
     */
    @JvmStatic
    fun canHardBlock(features: FeatureFlags, card: Card): Boolean {
        // The hardBlockAllowed permission and the flag must both hold before any state is
        // examined.
        if (!card.permissions.hardBlockAllowed || !features.isEnabled(FeatureFlag.CARD_HARD_BLOCKING)) return false

        // INACTIVE lifecycle qualifies even when the pending check reads personalization status.
        // Example: INACTIVE, product not FI56100, permission and flag on gives true.
        val inPending = isInPendingState(features, card)
        val inactive = card.lifecycleState == CardLifecycleState.INACTIVE
        val isVisa6100 = "FI56100" == card.productCode

        return !isVisa6100 && (inPending || inactive)
    }

    /**
     * Non-physical cards fail even with a PRINCIPAL or JOINT role.
     */
    @JvmStatic
    fun isPrimaryOrJointHolder(card: Card): Boolean =
        card.cardType.isPhysical
                && (card.role == Card.CardRole.PRINCIPAL || card.role == Card.CardRole.JOINT)

    @JvmStatic
    fun isServiceable(card: Card): Boolean{
        val isVisa6100 = "FI56100" == card.productCode
        // Only these three statuses are serviceable, and the serviceAllowed permission and the
        // FI56100 exclusion must also hold.
        val isValidStatus = card.status == Card.CardStatus.ACTIVE ||
                    card.status == Card.CardStatus.INACTIVE ||
                    card.status == Card.CardStatus.ON_HOLD

        return card.permissions.serviceAllowed && !isVisa6100 && isValidStatus
    }

    /**
     * ACTIVE and INACTIVE are usable for every variant; ON_HOLD is usable only for variant 3 with
     * a tietoevry. id.
     */
    @JvmStatic
    fun isUsable(variantId: Int, card: Card) =
        (variantId == 3 && isTietoEvryCard(card.id)
                && card.status == Card.CardStatus.ON_HOLD) ||
                card.status == Card.CardStatus.ACTIVE || card.status == Card.CardStatus.INACTIVE

    fun needsDeliveryAddress(
        variant: AppVariant,
        features: FeatureFlags,
        card: Card,
        shouldReplace: Boolean,
        hasDeliveryAddress: Boolean
    ): Boolean {
        return if (shouldReplace) {
            // Nothing is needed unless VariantChecks.isAnyOf passes for ids 2 and 1. After that,
            // variant.id 1 always yields true. Any passing variant also yields true when the
            // delivery-address flag is off or an address exists, and variant.id 2 additionally
            // does so for non-credit cards.
            if (VariantChecks.isAnyOf(variant, setOf(2, 1))
                && (!features.isEnabled(FeatureFlag.CARD_DELIVERY_ADDRESS)
                        || hasDeliveryAddress || variant.id == 1
                        || (variant.id == 2 && !card.cardType.isCredit))
            )
                true
            else
                false
        } else {
            // For variant 0, only the card type counts: non-credit gives true, credit false. For
            // other variants, && binds tighter than ||, so the result is true when the flag is off
            // or an address exists. Example: variant 3, flag on, no address gives false.
            if ((variant.id == 0 && !card.cardType.isCredit)
                || (!features.isEnabled(FeatureFlag.CARD_DELIVERY_ADDRESS)
                        || hasDeliveryAddress) && !(variant.id == 0 && card.cardType
                    .isCredit)
            )
                true
            else
                false
        }
    }

    /**
     * Whether blocking [card] for [reason] must be confirmed first: a permanent block cannot be
     * undone, so only a temporary one goes ahead without confirmation.
     */
    @JvmStatic
    fun requiresConfirmation(features: FeatureFlags, reason: Int, card: Card, temporary: Boolean): Boolean =
        !temporary

    /**
     * Recognition rests only on this case-sensitive id prefix, which many rules in this object
     * depend on.
     */
    @JvmStatic
    fun isTietoEvryCard(cardId: String) = cardId.startsWith("tietoevry.")

    /**
     * Whether the card's transactions can be disputed in the app: the cards run by TietoEvry
     * ([isTietoEvryCard]).
     */
    @JvmStatic
    fun isSupportedCard(cardId: String) = isTietoEvryCard(cardId)

    /**
     * Because && binds tighter than ||, NO qualifies for any id, while DK needs a tietoevry. id,
     * and every other country is false.
     */
    @JvmStatic
    fun isSpecialCountryCard(countryCode: CountryCode, cardId: String) =
        CountryCode.DK == countryCode && isTietoEvryCard(cardId) || CountryCode.NO == countryCode
}
