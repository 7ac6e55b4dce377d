/*
 * Holds a customer's identity, tier, access and residency flags, decoded from JSON by
 * kotlinx.serialization under the snake_case keys shown, and passed between Android components as
 * a Parcelable. Derived properties combine the raw flags into account, standard-customer and
 * restricted checks. writeToParcel and CustomerCreator.createFromParcel are a matched pair that
 * must use the same field order and encoding. Booleans go as 0/1 ints, nullable values sit behind
 * a presence int, and the PoaCustomer list goes as a count followed by its elements, so adding or
 * reordering a field means changing both sides together.
 */
package customer2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import validation.Validatable
import app.validation.assertNotNull

/**
 * Keys with a default (has_savings_goals, restricted_access, uk_resident,
 * view_only_accounts_access) may be absent from the JSON and then decode as false; this parameter
 * order is also the order CustomerCreator passes values in.
 */
@Serializable
@SerialName("nb.features.savings_common.model.customer.Customer")
data class Customer(
  @SerialName("adhoc_reports_access") val adhocReportsAccess: Boolean,
  @SerialName("allowed_to_see_performance_insight") val allowedToSeePerformanceInsight: Boolean,
  @SerialName("customer_id") val customerId: String,
  @SerialName("customer_name") val customerName: String,
  @SerialName("customer_tier") val customerTier: Tier,
  @SerialName("free_assets") val freeAssets: Boolean?,
  @SerialName("investment_service_agreement") val investmentServiceAgreement: Boolean?,
  @SerialName("has_accounts") val hasAccounts: Boolean,
  @SerialName("has_savings_goals") val hasSavingsGoals: Boolean = false,
  @SerialName("minor") val minor: Boolean,
  @SerialName("pension") val pension: Boolean?,
  @SerialName("poa_customers") val poaCustomers: List<PoaCustomer>,
  @SerialName("private_banking") val privateBanking: Boolean,
  @SerialName("pilot_groups") val pilotGroups: List<String>?,
  @SerialName("restricted_access") val restrictedAccess: Boolean = false,
  @SerialName("uk_resident") val ukResident: Boolean = false,
  @SerialName("us_resident") val usResident: Boolean,
  @SerialName("view_only_accounts_access") val viewOnlyAccountsAccess: Boolean = false,
  @SerialName("ocpi_investment_services") val ocpiInvestmentServices: OcpiInvestmentServices?,
) : Parcelable, Validatable {

  /**
   * True if either flag is set, e.g. no accounts but a savings goal gives true.
   */
  val hasAccountOrSavingsGoal: Boolean
    get() =
      hasAccounts || hasSavingsGoals

  /**
   * True only when all five flags are false; any one of them, such as ukResident, makes it false.
   */
  val isStandardCustomer: Boolean
    get() =
      !hasAccounts &&
      !minor &&
      !usResident &&
      !ukResident &&
      !hasSavingsGoals

  val isRestrictedOrMinor: Boolean
    get() =
      ukResident || usResident || minor

  /**
   * Nothing written here needs special marshalling, so no content flags are reported.
   */
  override fun describeContents(): Int = 0

  override fun validate() {
    assertNotNull(customerId, "customerId")
    assertNotNull(customerName, "customerName")
    assertNotNull(customerTier, "customer tier")
    assertNotNull(poaCustomers, "poa customers")
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Customer> = CustomerCreator()
  }

  class CustomerCreator : Parcelable.Creator<Customer> {
    /**
     * Kotlin evaluates these arguments left to right, so each read consumes the parcel in the
     * order writeToParcel wrote it; a nullable Boolean reads a presence int first and reads the
     * value int only when that is non-zero.
     */
    override fun createFromParcel(parcel: Parcel): Customer =
      Customer(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        Tier.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readInt().let { size ->
          ArrayList<PoaCustomer>(size).apply {
            // Reads exactly the count written before it, so the element bytes must follow
            // PoaCustomer's own write order.
            repeat(size) { add(PoaCustomer.CREATOR.createFromParcel(parcel)) }
          }
        },
        parcel.readInt() != 0,
        parcel.createStringArrayList(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) OcpiInvestmentServices.CREATOR.createFromParcel(parcel) else null
      )

    override fun newArray(size: Int): Array<Customer?> =
      arrayOfNulls(size)
  }

  override fun writeToParcel(
    dest: Parcel,
    flags: Int,
  ) {
    dest.writeInt(if (adhocReportsAccess) 1 else 0)
    dest.writeInt(if (allowedToSeePerformanceInsight) 1 else 0)
    dest.writeString(customerId)
    dest.writeString(customerName)
    // Written without a presence flag, so the tier is read back directly by Tier.CREATOR.
    customerTier.writeToParcel(dest, flags)
    // Nullable values are written as a presence flag followed by the value
    if (freeAssets == null) dest.writeInt(0)
    else {
      // Example: freeAssets = true writes 1 then 1, while null writes just 0 and the reader
      // returns null without a second read.
      dest.writeInt(1)
      dest.writeInt(if (freeAssets) 1 else 0)
    }
    if (investmentServiceAgreement == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(if (investmentServiceAgreement) 1 else 0)
    }
    dest.writeInt(if (hasAccounts) 1 else 0)
    dest.writeInt(if (hasSavingsGoals) 1 else 0)
    dest.writeInt(if (minor) 1 else 0)
    if (pension == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(if (pension) 1 else 0)
    }
    // Count first, then each element, so the reader knows how many PoaCustomer entries to build.
    dest.writeInt(poaCustomers.size)
    poaCustomers.forEach { it.writeToParcel(dest, flags) }
    dest.writeInt(if (privateBanking) 1 else 0)
    // A null list is written so that createStringArrayList yields null again on read.
    dest.writeStringList(pilotGroups)
    dest.writeInt(if (restrictedAccess) 1 else 0)
    dest.writeInt(if (ukResident) 1 else 0)
    dest.writeInt(if (usResident) 1 else 0)
    dest.writeInt(if (viewOnlyAccountsAccess) 1 else 0)
    // Same presence-flag scheme as the nullable Booleans, but followed by the nested object's own
    // fields.
    if (ocpiInvestmentServices == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      ocpiInvestmentServices.writeToParcel(dest, flags)
    }
  }
}
