package app.payments.accounts

import android.content.Context
import android.os.Parcelable
import app.common.features.FeatureFlags
import app.products.CurrencyUtils
import app.ui3.RegexUtils
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import java.math.BigDecimal
import java.time.LocalDate

interface Product : Parcelable {

    val id: String

    val position: Int

    val nickname: String

    val title: String

    val iban: String

    val rawNumber: String

    val number: String

    val openingBalance: BigDecimal?

    val availableBalance: BigDecimal?

    val limit: BigDecimal?

    val balance: BigDecimal?

    val pendingAmount: BigDecimal?

    val dueDate: LocalDate?

    val startDate: LocalDate?

    val isEligible: Boolean?

    val isHidden: Boolean?

    val isFavorite: Boolean?

    val view: ProductDetails?

    val settings: ProductSubCategory?

    val details: AccountSwitchState?

    val fallbackCard: CardLifecycleState?

    val transactions: List<CacheWrapper>?

    val index: Int

    val balanceText: String

    val priority: Int?

    fun getSummary(context: Context): String?

    fun getDisplayText(context: Context): String?

    /** The product's label, as analytics names the product: its display text. */
    fun getLabel(context: Context): String? = getDisplayText(context)

    /**
     * Whether the user may only look at the product: it has permissions and none of them allows
     * paying or transferring. Null when the product has no permissions.
     */
    fun isRestricted(): Boolean? = view?.let { !it.hasPermissions() }

    /** The name shown for the product in lists: its display text, or "" when it has none. */
    fun displayName(context: Context): String = getDisplayText(context).orEmpty()

    val productType: String

    /** The product's code, its product type (such as "FI50000"), which callers match against code lists. */
    val displayName: String?
        get() = productType

    val personalizedCard: CardLifecycleState?

    val overTimeData: ProductCategory

    fun isActive(): Boolean

    /**
     * Returns null when balance is null. Otherwise balanceText goes through
     * CurrencyUtils.blankIfDefaultCurrency for the variant.
     */
    fun getDescription(variant: AppVariant): String? =
        balance?.run { CurrencyUtils.blankIfDefaultCurrency(balanceText, variant) }

    fun getBalanceFor(variant: AppVariant): BigDecimal?

    val normalizedNumber: String
        get() = RegexUtils.replace("[ -]", rawNumber, "")

    /**
     * The personalized card is used only when the flag is on and personalizedCard is non-null.
     * Otherwise fallbackCard is used.
     */
    fun resolveCard(features: FeatureFlags): CardLifecycleState? =
        if (features.isEnabled(FeatureFlag.CARD_PERSONALIZATION_STATUS)) {
            personalizedCard ?: fallbackCard
        } else {
            fallbackCard
        }

    /**
     * Ignores features and returns the same value as getDescription.
     */
    fun getDescriptionForFeatures(variant: AppVariant, features: FeatureFlags): String? =
        getDescription(variant)

    /**
     * Ignores ctx and returns the same value as getDescription.
     */
    fun getDescriptionForContext(variant: AppVariant, ctx: Context): String? =
        getDescription(variant)
}
