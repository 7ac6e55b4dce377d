/*
 * Holds a customer's savings accounts plus optional aggregations, legacy errors, restrictions and
 * service agreements, decoded from JSON by kotlinx.serialization and passed between Android
 * components as a Parcelable. The balance and activity queries search the aggregation list for the
 * first entry with a given field value that also passes isOwnClassification() or has the POA_TOTAL
 * scope and CLASSIFICATION type. When there are no aggregations they return null or false.
 * writeToParcel and the CREATOR must handle the fields in the same order: accounts, aggregations,
 * legacy errors, restrictions, service agreements.
 */
package app.serialization

import android.os.Parcel
import android.os.Parcelable
import aggregation.Aggregation
import aggregation.AggregationType
import errors.LegacyError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every parameter has a default, so JSON missing any key still decodes: accounts becomes an empty
 * list and the rest become null.
 */
@Serializable
data class SavingsAccountsReceiverV2(
    @SerialName("accounts")
    val accounts: List<SavingsAccountV2> = emptyList(),
    @SerialName("aggregations")
    private val aggregations: List<Aggregation>? = null,
    @SerialName("legacy_errors")
    private val legacyErrors: List<LegacyError>? = null,
    @SerialName("customer_restrictions")
    private val restrictions: List<CustomerRestriction>? = null,
    @SerialName("service_agreements")
    private val serviceAgreements: ServiceAgreements? = null
) : SavingsAccounts {

    /**
     * Returns the first matching aggregation and ignores later matches; it returns null when
     * aggregations is null or nothing matches.
     */
    override fun getCurrentBalance(): MonetaryParcelable? =
        aggregations?.firstOrNull { it.aggregationFieldValue == "INVESTMENTS" && it.isOwnClassification() }

    override fun getAvailableBalance(): MonetaryParcelable? =
        aggregations?.firstOrNull { it.aggregationFieldValue == "PENSION" && it.isOwnClassification() }

    /**
     * Matches on scope and type directly instead of isOwnClassification(), so one PENSION entry
     * can satisfy this query and not getAvailableBalance.
     */
    override fun getBlockedBalance(): MonetaryParcelable? =
        aggregations?.firstOrNull { it.aggregationFieldValue == "PENSION" && it.aggregationScope == "POA_TOTAL" && it.aggregationType == AggregationType.CLASSIFICATION }

    override fun getPendingBalance(): MonetaryParcelable? =
        aggregations?.firstOrNull { it.aggregationFieldValue == "INVESTMENTS" && it.aggregationScope == "POA_TOTAL" && it.aggregationType == AggregationType.CLASSIFICATION }

    /**
     * A null list makes the chain yield null, and comparing with true turns that into false; one
     * matching SAVINGS or INVESTMENTS entry is enough for true.
     */
    override fun isActive(): Boolean =
        aggregations?.filter {
            (it.aggregationFieldValue == "SAVINGS" && it.isOwnClassification()) || (it.aggregationFieldValue == "INVESTMENTS" && it.isOwnClassification())
        }?.isNotEmpty() == true

    /**
     * A list that is null in the JSON stays null here rather than becoming empty.
     */
    override fun getHolds(): List<SavingsAccountV2> = accounts
    override fun getLimits(): List<LegacyError>? = legacyErrors
    override fun getRestrictions(): List<CustomerRestriction>? = restrictions

    override fun getSummary(): ServiceAgreements? = serviceAgreements

    /** Visible as soon as the customer holds any savings account. */
    override fun isVisible(): Boolean = accounts.isNotEmpty()

    /** Closed when no account is left and no aggregation shows an active holding. */
    override fun isClosed(): Boolean = accounts.isEmpty() && !isActive()

    /**
     * Passes this instance to the shared helpers, so they read it only through the SavingsAccounts
     * interface.
     */
    override fun getReadOnlyStatus(): ReadOnlyStatus =
        SavingsAccounts.SavingsAccountsHelpers.resolveReadOnlyStatus(this)

    override fun perform() {
        SavingsAccounts.SavingsAccountsHelpers.validateAll(this)
    }

    override fun describeContents(): Int = 0

    // Nullable values are written as a presence flag (0/1); lists then carry their size and items.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // accounts is never null, so it gets no presence flag, only its count followed by each
        // account.
        dest.writeInt(accounts.size)
        accounts.forEach { it.writeToParcel(dest, flags) }

        // Example: a null value writes a single 0, while a list of two writes 1, then 2, then two
        // aggregation records.
        if (aggregations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(aggregations.size)
            aggregations.forEach { it.writeToParcel(dest, flags) }
        }

        if (legacyErrors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(legacyErrors.size)
            legacyErrors.forEach { it.writeToParcel(dest, flags) }
        }

        if (restrictions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(restrictions.size)
            restrictions.forEach { it.writeToParcel(dest, flags) }
        }

        if (serviceAgreements == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // ServiceAgreements is @Parcelize, so its creator is reached through the class name.
            dest.writeParcelable(serviceAgreements, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<SavingsAccountsReceiverV2> {
            override fun createFromParcel(parcel: Parcel): SavingsAccountsReceiverV2 {
                // The count sizes the list, and repeat consumes exactly that many account records,
                // leaving the parcel positioned at the aggregations flag.
                val accountCount = parcel.readInt()
                val accounts = ArrayList<SavingsAccountV2>(accountCount)
                repeat(accountCount) { accounts.add(SavingsAccountV2.CREATOR.createFromParcel(parcel)) }

                // A 0 flag means the field was null when written. Reading in a different order
                // from writeToParcel would misalign every later field.
                val aggregations = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<Aggregation>(size).apply {
                        repeat(size) { add(Aggregation.CREATOR.createFromParcel(parcel)) }
                    }
                }

                val legacyErrors = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<LegacyError>(size).apply {
                        repeat(size) { add(LegacyError.CREATOR.createFromParcel(parcel)) }
                    }
                }

                val restrictions = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<CustomerRestriction>(size).apply {
                        repeat(size) { add(CustomerRestriction.CREATOR.createFromParcel(parcel)) }
                    }
                }

                // The ServiceAgreements class loader lets readParcelable resolve the class name
                // written by writeParcelable.
                val serviceAgreements = if (parcel.readInt() == 0) null else parcel.readParcelable<ServiceAgreements>(ServiceAgreements::class.java.classLoader)

                return SavingsAccountsReceiverV2(
                    accounts = accounts,
                    aggregations = aggregations,
                    legacyErrors = legacyErrors,
                    restrictions = restrictions,
                    serviceAgreements = serviceAgreements
                )
            }

            override fun newArray(size: Int): Array<SavingsAccountsReceiverV2?> = arrayOfNulls(size)
        }
    }
}
