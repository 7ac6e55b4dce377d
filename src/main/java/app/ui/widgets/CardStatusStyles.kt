/*
 * Maps a card's lifecycle state to the three resources its status is shown with. The Triple holds
 * a label string, a text colour and a background colour, in that order. Several states share a
 * label: BLOCKED and BLOCKED_BY_BANK both read as blocked, and ON_HOLD and CUSTOMER_IN_HOLD both
 * as on hold. Any state not listed yields null, so callers must cope with a missing style.
 */
package app.ui.widgets

import faq.model.common.uitoolkit.R
import nb.features.products_common.R as ProductsCommonResources
import app.payments.accounts.CardLifecycleState

/**
 * An extension on CardLifecycleState, so call sites read state.styleFor(). Only resource ids are
 * returned; turning them into text and colours is left to the caller.
 */
fun CardLifecycleState.styleFor(): Triple<Int, Int, Int>? {
    return when (this) {
        CardLifecycleState.ACTIVE -> Triple(
            R.string.Cards_Household_Status_Active,
            ProductsCommonResources.color.card_status_active_text,
            ProductsCommonResources.color.card_status_active_bg
        )
        CardLifecycleState.BLOCKED, CardLifecycleState.BLOCKED_BY_BANK -> Triple(
            R.string.Cards_Household_Status_Blocked,
            ProductsCommonResources.color.card_status_blocked_text,
            ProductsCommonResources.color.card_status_blocked_bg
        )
        CardLifecycleState.INACTIVE -> Triple(
            R.string.Cards_Household_Status_Inactive,
            ProductsCommonResources.color.card_status_inactive_text,
            ProductsCommonResources.color.card_status_inactive_bg
        )
        CardLifecycleState.EXPIRED -> Triple(
            R.string.Cards_Household_Status_Expired,
            ProductsCommonResources.color.card_status_expired_text,
            ProductsCommonResources.color.card_status_expired_bg
        )
        CardLifecycleState.CLOSED -> Triple(
            R.string.Cards_Household_Status_Closed,
            ProductsCommonResources.color.card_status_closed_text,
            ProductsCommonResources.color.card_status_closed_bg
        )
        CardLifecycleState.ON_HOLD, CardLifecycleState.CUSTOMER_IN_HOLD -> Triple(
            R.string.Cards_Household_Status_On_Hold,
            ProductsCommonResources.color.card_status_on_hold_text,
            ProductsCommonResources.color.card_status_on_hold_bg
        )
        // ORDERED, SENT and PREACTIVE each keep their own label but borrow the on-hold text and
        // background colours.
        CardLifecycleState.ORDERED -> Triple(
            R.string.Cards_Household_Status_Ordered,
            ProductsCommonResources.color.card_status_on_hold_text,
            ProductsCommonResources.color.card_status_on_hold_bg
        )
        CardLifecycleState.SENT -> Triple(
            R.string.Cards_Household_Status_Sent,
            ProductsCommonResources.color.card_status_on_hold_text,
            ProductsCommonResources.color.card_status_on_hold_bg
        )
        CardLifecycleState.PREACTIVE -> Triple(
            R.string.Cards_Household_Status_PreActivate,
            ProductsCommonResources.color.card_status_on_hold_text,
            ProductsCommonResources.color.card_status_on_hold_bg
        )
        else -> null
    }
}
