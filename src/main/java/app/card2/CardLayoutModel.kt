package app.card2

import androidx.annotation.StringRes
import faq.model.common.uitoolkit.R
import nb.common.config.FeatureFlag

/**
 * A property of a card as a detail row and as a JSON-patch target: [title] labels the row (0 for
 * properties only ever patched), [significantFlag] is the feature that must be on for the row to
 * show, and [path] is where a patch writes the value.
 */
enum class CardLayoutModel(
    @StringRes val title: Int,
    val significantFlag: FeatureFlag?,
    private val patchPath: String
) {
    CARD_STATUS(0, null, "/status"),
    CARD_ACTIVATION(0, FeatureFlag.CARD_ACTIVATE_NEW_SHIPPED_CARD, "/activation"),
    ECOMMERCE_SHIELD(0, FeatureFlag.CARD_ONLINE_USAGE_SHIELD, "/internet_usage/permission"),
    OVERDRAFT_WARNING(R.string.Overdraft_Warning_Info_Cards, null, "/overdraft_warning"),
    SPENDING_LIMIT_TITLE(R.string.Cards_Household_CardDetails_SpendingLimit, null, "/limits/spending"),
    POINT_OF_SALE_LIMIT(R.string.Cards_Household_CardSettings_UsageLimit_PointOfSale, null, "/limits/point_of_sale"),
    ONLINE_PAYMENT_LIMIT(R.string.Cards_Household_CardSettings_UsageLimit_OnlinePayment, null, "/limits/online_payment"),
    ATM_WITHDRAWAL_LIMIT(R.string.Cards_Household_CardSettings_UsageLimit_Withdrawal, null, "/limits/atm_withdrawal"),
    ATM_PAYMENT_LIMIT(R.string.Cards_Household_CardSettings_UsageLimit_Payment, null, "/limits/atm_pay"),
    CARD_DAILY_ATM_WITHDRAWAL_LIMIT(R.string.Cards_Household_CardSettings_UsageLimit_Withdrawal, null, "/current_limits/daily/atm_withdrawal"),
    CARD_WEEKLY_ATM_WITHDRAWAL_LIMIT(R.string.Cards_Household_CardSettings_UsageLimit_Withdrawal, null, "/current_limits/weekly/atm_withdrawal"),
    CARD_WEEKLY_POINT_OF_SALE_LIMIT(R.string.Cards_Household_CardSettings_UsageLimit_PointOfSale, null, "/current_limits/weekly/pos"),
    CARD_WEEKLY_ONLINE_PAYMENT_LIMIT(R.string.Cards_Household_CardSettings_UsageLimit_OnlinePayment, null, "/current_limits/weekly/online_payment"),
    /** The order type of a card reorder ("reorder" or "express_reorder", see Card.CardOrderType); only ever patched. */
    CARD_REORDER(0, null, "/order_type");

    fun path(): String = patchPath
}
