@file:UseSerializers(BigDecimalSerializer::class)

package app.serialization

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import app.factories.formatWithUnit
import app.payments.accounts.AccountSwitchState
import app.payments.accounts.CardLifecycleState
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductDetails
import app.payments.accounts.ProductSubCategory
import app.serialization2.BigDecimalSerializer
import errors.LegacyError
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import nb.common.config.AppVariant
import products.CacheWrapper

/**
 * One custody (investment or pension) account of the savings backend. Its balance is the market
 * value in the base currency; [poa] marks an account the user holds by power of attorney, and
 * [ownerId]/[ownerName] name its owner then.
 */
@Serializable
@SerialName("nb.features.savings_common.model.account.SavingsAccountV2")
data class SavingsAccountV2(
    @SerialName("id")
    override val id: String,
    @SerialName("account_number")
    val accountNumber: String,
    @SerialName("classification")
    val classification: String? = null,
    @SerialName("account_currency")
    val accountCurrency: String,
    @SerialName("has_details")
    val hasDetails: Boolean = false,
    @SerialName("has_fund_allocation_plan")
    val hasFundAllocationPlan: Boolean = false,
    @SerialName("legacy_error")
    val legacyError: LegacyError? = null,
    @SerialName("market_value_in_base_currency")
    val marketValueInBaseCurrency: BigDecimal? = null,
    @SerialName("portfolio_value")
    val portfolioValue: BigDecimal? = null,
    @SerialName("poa")
    val poa: Boolean? = null,
    @SerialName("nickname")
    private val accountNickname: String? = null,
    @SerialName("profit_loss")
    val profitLoss: BigDecimal? = null,
    @SerialName("profit_loss_percentage")
    val profitLossPercentage: BigDecimal? = null,
    @SerialName("profit_loss_valid")
    val profitLossValid: Boolean = false,
    @SerialName("tags")
    val tags: List<String> = emptyList(),
    @SerialName("todays_change_percentage")
    val todaysChangePercentage: BigDecimal? = null,
    @SerialName("account_type")
    val accountType: String? = null,
    @SerialName("owner_id")
    val ownerId: String? = null,
    @SerialName("owner_name")
    val ownerName: String? = null
) : AccountDetails, Parcelable {

    /** The nickname, or "" when the account has none. */
    override val nickname: String
        get() = accountNickname.orEmpty()

    /** The nickname when there is one, else the account number. */
    override val title: String
        get() = accountNickname?.takeIf { it.isNotBlank() } ?: accountNumber

    override val number: String
        get() = accountNumber

    override val rawNumber: String
        get() = accountNumber

    override val iban: String
        get() = ""

    override val balance: BigDecimal?
        get() = marketValueInBaseCurrency

    override val availableBalance: BigDecimal?
        get() = marketValueInBaseCurrency

    override val balanceText: String
        get() = accountCurrency

    override val openingBalance: BigDecimal?
        get() = null

    override val limit: BigDecimal?
        get() = null

    override val pendingAmount: BigDecimal?
        get() = null

    override val dueDate: LocalDate?
        get() = null

    override val startDate: LocalDate?
        get() = null

    override val isEligible: Boolean?
        get() = null

    override val isHidden: Boolean?
        get() = false

    override val isFavorite: Boolean?
        get() = false

    override val view: ProductDetails?
        get() = null

    /** A power-of-attorney account is listed as one, every other one as custody. */
    override val settings: ProductSubCategory
        get() = if (poa == true) ProductSubCategory.POA_CUSTODY else ProductSubCategory.CUSTODY

    override val details: AccountSwitchState?
        get() = null

    override val fallbackCard: CardLifecycleState?
        get() = null

    override val personalizedCard: CardLifecycleState?
        get() = null

    override val transactions: List<CacheWrapper>?
        get() = null

    override val index: Int
        get() = settings.titleRes

    override val position: Int
        get() = com.cydalia.ncc.R.color.ncc_default_text

    override val priority: Int?
        get() = null

    override val productType: String
        get() = accountType ?: title

    override val overTimeData: ProductCategory
        get() = ProductCategory.CUSTODY

    override fun isActive(): Boolean = legacyError == null

    override fun getSummary(context: Context): String = title

    override fun getDisplayText(context: Context): String = title

    override fun getBalanceFor(variant: AppVariant): BigDecimal? = balance

    /** The market value with its currency, or an empty text when there is none. */
    override fun getFormattedBalance(): SpannableString =
        SpannableString(marketValueInBaseCurrency?.let { formatWithUnit(2, accountCurrency, it) }.orEmpty())

    override fun isClosed(): Boolean = false

    override fun isFrozen(): Boolean = legacyError != null

    /** Held together with (or for) another owner: the backend then names the owner. */
    override fun isJoint(): Boolean = ownerId != null

    override fun perform() {
        id.hashCode()
        accountNumber.hashCode()
        accountCurrency.hashCode()
    }

    override fun describeContents(): Int = 0

    /**
     * Nullable values are preceded by a presence flag (1 or 0); [CREATOR] reads them back in the
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(accountNumber)
        dest.writeString(classification)
        dest.writeString(accountCurrency)
        dest.writeInt(if (hasDetails) 1 else 0)
        dest.writeInt(if (hasFundAllocationPlan) 1 else 0)
        if (legacyError == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            legacyError.writeToParcel(dest, flags)
        }
        dest.writeSerializable(marketValueInBaseCurrency)
        dest.writeSerializable(portfolioValue)
        dest.writeValue(poa)
        dest.writeString(accountNickname)
        dest.writeSerializable(profitLoss)
        dest.writeSerializable(profitLossPercentage)
        dest.writeInt(if (profitLossValid) 1 else 0)
        dest.writeStringList(tags)
        dest.writeSerializable(todaysChangePercentage)
        dest.writeString(accountType)
        dest.writeString(ownerId)
        dest.writeString(ownerName)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<SavingsAccountV2> {
            override fun createFromParcel(parcel: Parcel): SavingsAccountV2 = SavingsAccountV2(
                id = parcel.readString()!!,
                accountNumber = parcel.readString()!!,
                classification = parcel.readString(),
                accountCurrency = parcel.readString()!!,
                hasDetails = parcel.readInt() != 0,
                hasFundAllocationPlan = parcel.readInt() != 0,
                legacyError = if (parcel.readInt() == 0) null else LegacyError.CREATOR.createFromParcel(parcel),
                marketValueInBaseCurrency = parcel.readSerializable() as BigDecimal?,
                portfolioValue = parcel.readSerializable() as BigDecimal?,
                poa = parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                accountNickname = parcel.readString(),
                profitLoss = parcel.readSerializable() as BigDecimal?,
                profitLossPercentage = parcel.readSerializable() as BigDecimal?,
                profitLossValid = parcel.readInt() != 0,
                tags = parcel.createStringArrayList().orEmpty(),
                todaysChangePercentage = parcel.readSerializable() as BigDecimal?,
                accountType = parcel.readString(),
                ownerId = parcel.readString(),
                ownerName = parcel.readString()
            )

            override fun newArray(size: Int): Array<SavingsAccountV2?> = arrayOfNulls(size)
        }
    }
}
