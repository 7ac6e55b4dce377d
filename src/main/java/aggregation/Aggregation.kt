/*
 * Models one account aggregation that kotlinx.serialization reads from and writes to JSON under
 * snake_case keys, with BigDecimalSerializer applied to every BigDecimal property through the
 * file-level annotation. The same object can also travel through an Android Parcel: writeToParcel
 * writes the fields in a fixed order, and AggregationCreator reads them back in that same order,
 * handing each Owner and the AggregationType to their own creators. equals, hashCode and toString
 * cover all fifteen constructor properties, and getLimit and getAvailableAmount expose marketValue
 * and profitLoss.
 */
@file:UseSerializers(BigDecimalSerializer::class)

package aggregation

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.serialization.MonetaryParcelable
import app.serialization2.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/**
 * Properties with defaults (accountsList, id, owners, profitLossValid, ownerId, ownerName) may be
 * left out of the input and then take the shown default. The key unrealized_profit_loss fills
 * profitLoss.
 */
@Serializable
@SerialName("nb.features.savings_common.model.account.aggregation.Aggregation")
class Aggregation(
    @SerialName("accounts_list")
    val accountsList: List<String> = emptyList(),
    @SerialName("aggregation_field_value")
    val aggregationFieldValue: String,
    @SerialName("aggregation_scope")
    val aggregationScope: String?,
    @SerialName("aggregation_type")
    val aggregationType: AggregationType,
    @SerialName("id")
    val id: String? = null,
    @SerialName("invested_market_value")
    val investedMarketValue: BigDecimal,
    @SerialName("market_value")
    val marketValue: BigDecimal,
    @SerialName("owners")
    val owners: List<Owner> = emptyList(),
    @SerialName("profit_loss_valid")
    val profitLossValid: Boolean = false,
    @SerialName("todays_change")
    val todaysChange: BigDecimal?,
    @SerialName("todays_change_percentage")
    val todaysChangePercentage: BigDecimal?,
    @SerialName("unrealized_profit_loss")
    val profitLoss: BigDecimal?,
    @SerialName("unrealized_profit_loss_percentage")
    val profitLossPercentage: BigDecimal?,
    @SerialName("owner_id")
    val ownerId: String? = null,
    @SerialName("owner_name")
    val ownerName: String? = null
) : Parcelable, MonetaryParcelable, ActionCallback {
  /**
   * Apart from evaluating these values it changes nothing, because the hash results are discarded;
   * getLimit reads marketValue.
   */
  override fun perform() {
    // Dereferences the required values so that a missing one fails fast.
    getLimit().hashCode()
    aggregationFieldValue.hashCode()
    aggregationType.hashCode()
    investedMarketValue.hashCode()
  }

  /**
   * The check is case-sensitive and null-safe, so a scope of "own" or null gives false even when
   * the type is CLASSIFICATION.
   */
  fun isOwnClassification(): Boolean = aggregationScope == "OWN" && aggregationType == AggregationType.CLASSIFICATION

  /**
   * The available amount is the unrealized profit or loss, so it is null whenever that value is
   * null.
   */
  override fun getAvailableAmount(): BigDecimal? = profitLoss

  override fun getLimit(): BigDecimal = marketValue

  override fun describeContents(): Int = 0

  /**
   * This write order is the wire format. createFromParcel must read the same fields in the same
   * order, so adding, removing or reordering a field needs the matching change in both places.
   */
  override fun writeToParcel(dest: Parcel, flags: Int): Unit {
    dest.writeStringList(accountsList)

    dest.writeString(aggregationFieldValue)

    dest.writeString(aggregationScope)

    aggregationType.writeToParcel(dest, flags)

    dest.writeString(id)

    dest.writeSerializable(investedMarketValue)

    dest.writeSerializable(marketValue)
    // Owners are written as a count followed by each owner's fields, so two owners become 2 and
    // then two id/name pairs; the creator uses the count to know how many Owner records to read.
    dest.writeInt(owners.size)
    val iterator: Iterator<Owner> = owners.iterator()
    while(iterator.hasNext()) {
      iterator.next().writeToParcel(dest, flags)
    }

    // The boolean is stored as an int, 1 or 0, and the reader treats any non-zero value as true.
    dest.writeInt(if(profitLossValid) 1 else 0)

    dest.writeSerializable(todaysChange)

    dest.writeSerializable(todaysChangePercentage)

    dest.writeSerializable(profitLoss)

    dest.writeSerializable(profitLossPercentage)

    dest.writeString(ownerId)

    dest.writeString(ownerName)
  }

  /**
   * BigDecimal equality includes scale, so 1.0 and 1.00 in any money field make two aggregations
   * unequal.
   */
  override fun equals(other: Any?): Boolean {
    if(this === other) 
      return true
    if(other !is Aggregation) 
      return false
    val aggregation: Aggregation = other
    if(accountsList != aggregation.accountsList) 
      return false
    if(aggregationFieldValue != aggregation.aggregationFieldValue) 
      return false
    if(aggregationScope != aggregation.aggregationScope) 
      return false
    if(aggregationType != aggregation.aggregationType) 
      return false
    if(id != aggregation.id) 
      return false
    if(investedMarketValue != aggregation.investedMarketValue) 
      return false
    if(marketValue != aggregation.marketValue) 
      return false
    if(owners != aggregation.owners) 
      return false
    if(profitLossValid != aggregation.profitLossValid) 
      return false
    if(todaysChange != aggregation.todaysChange) 
      return false
    if(todaysChangePercentage != aggregation.todaysChangePercentage) 
      return false
    if(profitLoss != aggregation.profitLoss) 
      return false
    if(profitLossPercentage != aggregation.profitLossPercentage) 
      return false
    if(ownerId != aggregation.ownerId) 
      return false
    if(ownerName != aggregation.ownerName) 
      return false
    return true
  }

  /**
   * Each property is folded in the same order as in equals, with a multiply by 31 at each step and
   * 0 for a null property, so objects that are equal under equals get equal hashes.
   */
  override fun hashCode(): Int {
    var result = accountsList.hashCode()
    result = result * 31 + aggregationFieldValue.hashCode()
    result = result * 31 + (aggregationScope?.hashCode() ?: 0)
    result = result * 31 + aggregationType.hashCode()
    result = result * 31 + (id?.hashCode() ?: 0)
    result = result * 31 + investedMarketValue.hashCode()
    result = result * 31 + marketValue.hashCode()
    result = result * 31 + owners.hashCode()
    result = result * 31 + profitLossValid.hashCode()
    result = result * 31 + (todaysChange?.hashCode() ?: 0)
    result = result * 31 + (todaysChangePercentage?.hashCode() ?: 0)
    result = result * 31 + (profitLoss?.hashCode() ?: 0)
    result = result * 31 + (profitLossPercentage?.hashCode() ?: 0)
    result = result * 31 + (ownerId?.hashCode() ?: 0)
    return result * 31 + (ownerName?.hashCode() ?: 0)
  }

  override fun toString(): String = StringBuilder().append("Aggregation(accountsList=").append(accountsList).append(", aggregationFieldValue=").append(aggregationFieldValue).append(", aggregationScope=").append(aggregationScope).append(", aggregationType=").append(aggregationType).append(", id=").append(id).append(", investedMarketValue=").append(investedMarketValue).append(", marketValue=").append(marketValue).append(", owners=").append(owners).append(", profitLossValid=").append(profitLossValid).append(", todaysChange=").append(todaysChange).append(", todaysChangePercentage=").append(todaysChangePercentage).append(", profitLoss=").append(profitLoss).append(", profitLossPercentage=").append(profitLossPercentage).append(", ownerId=").append(ownerId).append(", ownerName=").append(ownerName).append(")").toString()

  companion object {
    @JvmField()
    val CREATOR: Parcelable.Creator<Aggregation> = AggregationCreator()

  }
  class AggregationCreator : Parcelable.Creator<Aggregation> {
    override fun createFromParcel(parcel: Parcel): Aggregation {
      // The !! calls throw if the string list or aggregationFieldValue comes back null, and the
      // non-null casts throw if a required money value is null. The owners list is rebuilt by
      // reading the stored count and calling Owner.CREATOR that many times.
      return Aggregation(parcel.createStringArrayList()!!, parcel.readString()!!, parcel.readString(), AggregationType.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readSerializable() as BigDecimal, parcel.readSerializable() as BigDecimal, List(parcel.readInt()) { Owner.CREATOR.createFromParcel(parcel) }, parcel.readInt() != 0, parcel.readSerializable() as BigDecimal?, parcel.readSerializable() as BigDecimal?, parcel.readSerializable() as BigDecimal?, parcel.readSerializable() as BigDecimal?, parcel.readString(), parcel.readString())
    }

    override fun newArray(size: Int): Array<Aggregation?> = arrayOfNulls(size)

  }
}
