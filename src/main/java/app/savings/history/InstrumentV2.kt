/*
 * Models a savings instrument that is decoded from kotlinx.serialization data, carried between
 * Android components as a Parcelable, and checked through the ActionCallback hook. The JSON keys
 * are mapped onto Kotlin properties by @SerialName, and several keys differ from the property
 * names, such as display_country_code to flagCode and tags to tag. writeToParcel and
 * Creator.createFromParcel share one positional layout: each field is written and read in the same
 * order, and nullable values are guarded by a leading 0/1 int. equals, hashCode and toString are
 * written out by hand over the same set of constructor properties, so any new property has to be
 * added to all five methods in matching position.
 */
package app.savings.history

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.serialization.time.BigDecimalSerializer
import app.serialization.time.LocalDateSerializer
import app.serialization.time.LocalDateTimeSerializer
import app.validation.assertNotNull
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without a default (currency, id, instrument_name, detailed_type, isin) must be
 * present in decoded input or kotlinx.serialization throws a missing-field error. Every other key
 * may be absent and then takes its default: false for the flags, null for the rest.
 */
@Serializable
@SerialName("nb.features.savings_common.model.instruments.InstrumentV2")
data class InstrumentV2(
    @SerialName("buy_allowed") val buyAllowed: Boolean = false,
    @SerialName("currency") val currency: String,
    @SerialName("details_available") val detailsAvailable: Boolean = false,
    @SerialName("esg_rating") val esgRating: String? = null,
    @SerialName("expiry_date") val expiryDate: @Serializable(with = LocalDateSerializer::class) LocalDate? = null,
    @SerialName("display_country_code") val flagCode: String? = null,
    @SerialName("id") val id: String,
    @SerialName("instrument_name") val name: String,
    @SerialName("instrument_type") val type: InstrumentType? = null,
    @SerialName("issuer") val issuer: String? = null,
    @SerialName("detailed_type") val detailedType: DetailedType,
    @SerialName("isin") val isin: String,
    @SerialName("main_sector_code") val mainSectorCode: String? = null,
    @SerialName("market") val market: String? = null,
    @SerialName("morning_star_rating") val morningStarRating: Int? = null,
    @SerialName("price") val price: @Serializable(with = BigDecimalSerializer::class) BigDecimal? = null,
    @SerialName("price_precision") val pricePrecision: Int? = null,
    @SerialName("returns") val instrumentReturns: InstrumentReturns? = null,
    @SerialName("risk") val risk: Int? = null,
    @SerialName("sell_allowed") val sellAllowed: Boolean = false,
    @SerialName("sustainable_selection") val sustainableSelection: Boolean = false,
    @SerialName("switch_allowed") val switchAllowed: Boolean = false,
    @SerialName("price_timestamp") val priceTime: @Serializable(with = LocalDateTimeSerializer::class) LocalDateTime? = null,
    @SerialName("todays_change") val todaysChange: @Serializable(with = BigDecimalSerializer::class) BigDecimal? = null,
    @SerialName("todays_change_pct") val todaysChangePct: @Serializable(with = BigDecimalSerializer::class) BigDecimal? = null,
    @SerialName("tags") val tag: List<GroundsOfDisputeData>? = null,
    @SerialName("price_history") val priceHistory: List<PriceHistory>? = null,
) : Parcelable, ActionCallback {
    // Verifies that the required fields are present.
    override fun perform() {
        // These properties are non-null types, so decoding or parcel reading has already enforced
        // their presence before this runs; the string arguments use the wire key names, not the
        // Kotlin names.
        assertNotNull(id, "id")
        assertNotNull(name, "instrument_name")
        assertNotNull(isin, "isin")
        assertNotNull(currency, "currency")
        assertNotNull(detailedType, "detailed_type")
    }

    // Returns 0 because nothing written to the parcel is a file descriptor, which is the only
    // special content the Parcelable contract flags here.
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstrumentV2> = Creator()
    }

    class Creator : Parcelable.Creator<InstrumentV2> {
        /**
         * Arguments are read positionally and must match writeToParcel's order exactly, since any
         * shift misreads every later field. readString()!! on currency, id, name and isin throws
         * if the parcel holds null there. For nullable Ints and nested objects, a leading 0 yields
         * null without reading anything more, and any other value means the payload follows.
         */
        override fun createFromParcel(parcel: Parcel) = InstrumentV2(
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readSerializable() as LocalDate?,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else InstrumentType.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            DetailedType.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readSerializable() as BigDecimal?,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else InstrumentReturns.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readSerializable() as LocalDateTime?,
            parcel.readSerializable() as BigDecimal?,
            parcel.readSerializable() as BigDecimal?,
            if (parcel.readInt() == 0) {
                null
            } else {
                // The size was written just after the presence flag, so it is read before any
                // element; for example a flag of 1, a size of 2 and then two tag records rebuild a
                // two-element list.
                val size = parcel.readInt()
                val list = ArrayList<GroundsOfDisputeData>(size)
                repeat(size) {
                    list.add(GroundsOfDisputeData.CREATOR.createFromParcel(parcel))
                }
                list
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                // Price history is the last field in the layout, so after this loop the parcel
                // position sits just past this instrument's data.
                val size = parcel.readInt()
                val list = ArrayList<PriceHistory>(size)
                repeat(size) {
                    list.add(PriceHistory.CREATOR.createFromParcel(parcel))
                }
                list
            },
        )

        /**
         * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
         * expects for typed array unparceling.
         */
        override fun newArray(size: Int): Array<InstrumentV2?> = arrayOfNulls(size)
    }

    // Compares every property with ==, so nullable fields are equal when both are null. BigDecimal
    // equality also counts scale: a price of 1.0 and one of 1.00 make two instruments unequal.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InstrumentV2) {
            return false
        }
        // The checks run in declaration order and return false at the first difference, so later
        // fields are not compared once one differs.
        if (buyAllowed != other.buyAllowed) {
            return false
        }
        if (currency != other.currency) {
            return false
        }
        if (detailsAvailable != other.detailsAvailable) {
            return false
        }
        if (esgRating != other.esgRating) {
            return false
        }
        if (expiryDate != other.expiryDate) {
            return false
        }
        if (flagCode != other.flagCode) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (issuer != other.issuer) {
            return false
        }
        if (detailedType != other.detailedType) {
            return false
        }
        if (isin != other.isin) {
            return false
        }
        if (mainSectorCode != other.mainSectorCode) {
            return false
        }
        if (market != other.market) {
            return false
        }
        if (morningStarRating != other.morningStarRating) {
            return false
        }
        if (price != other.price) {
            return false
        }
        if (pricePrecision != other.pricePrecision) {
            return false
        }
        if (instrumentReturns != other.instrumentReturns) {
            return false
        }
        if (risk != other.risk) {
            return false
        }
        if (sellAllowed != other.sellAllowed) {
            return false
        }
        if (sustainableSelection != other.sustainableSelection) {
            return false
        }
        if (switchAllowed != other.switchAllowed) {
            return false
        }
        if (priceTime != other.priceTime) {
            return false
        }
        if (todaysChange != other.todaysChange) {
            return false
        }
        if (todaysChangePct != other.todaysChangePct) {
            return false
        }
        // List equality is element by element in order, so the same tags in a different order make
        // the instruments unequal.
        if (tag != other.tag) {
            return false
        }
        if (priceHistory != other.priceHistory) {
            return false
        }
        return true
    }

    // Combines the same properties that equals compares, in the same order, with the usual
    // multiply-by-31 step, which keeps equal instruments hashing equally.
    override fun hashCode(): Int {
        // On the JVM a Boolean hashes to 1231 for true and 1237 for false, so buyAllowed = true
        // seeds result with 1231, and the next step gives 1231 * 31 + currency.hashCode().
        var result = buyAllowed.hashCode()
        result = result * 31 + currency.hashCode()
        result = result * 31 + detailsAvailable.hashCode()
        // A null property adds 0, so null and an object whose hash is 0 affect the result
        // identically.
        result = result * 31 + (esgRating?.hashCode() ?: 0)
        result = result * 31 + (expiryDate?.hashCode() ?: 0)
        result = result * 31 + (flagCode?.hashCode() ?: 0)
        result = result * 31 + id.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + (type?.hashCode() ?: 0)
        result = result * 31 + (issuer?.hashCode() ?: 0)
        result = result * 31 + detailedType.hashCode()
        result = result * 31 + isin.hashCode()
        result = result * 31 + (mainSectorCode?.hashCode() ?: 0)
        result = result * 31 + (market?.hashCode() ?: 0)
        result = result * 31 + (morningStarRating?.hashCode() ?: 0)
        // BigDecimal's hash includes scale, which stays consistent with equals treating 1.0 and
        // 1.00 as different.
        result = result * 31 + (price?.hashCode() ?: 0)
        result = result * 31 + (pricePrecision?.hashCode() ?: 0)
        result = result * 31 + (instrumentReturns?.hashCode() ?: 0)
        result = result * 31 + (risk?.hashCode() ?: 0)
        result = result * 31 + sellAllowed.hashCode()
        result = result * 31 + sustainableSelection.hashCode()
        result = result * 31 + switchAllowed.hashCode()
        result = result * 31 + (priceTime?.hashCode() ?: 0)
        result = result * 31 + (todaysChange?.hashCode() ?: 0)
        result = result * 31 + (todaysChangePct?.hashCode() ?: 0)
        result = result * 31 + (tag?.hashCode() ?: 0)
        result = result * 31 + (priceHistory?.hashCode() ?: 0)
        return result
    }

    // Produces the same "Name(prop=value, ...)" shape a generated data class toString would. Null
    // properties print as the text null, and nested objects and lists use their own toString.
    override fun toString() = StringBuilder("InstrumentV2(buyAllowed=").apply {
        append(buyAllowed)
        append(", currency=")
        append(currency)
        append(", detailsAvailable=")
        append(detailsAvailable)
        append(", esgRating=")
        append(esgRating)
        append(", expiryDate=")
        append(expiryDate)
        append(", flagCode=")
        append(flagCode)
        append(", id=")
        append(id)
        append(", name=")
        append(name)
        append(", type=")
        append(type)
        append(", issuer=")
        append(issuer)
        append(", detailedType=")
        append(detailedType)
        append(", isin=")
        append(isin)
        append(", mainSectorCode=")
        append(mainSectorCode)
        append(", market=")
        append(market)
        append(", morningStarRating=")
        append(morningStarRating)
        append(", price=")
        append(price)
        append(", pricePrecision=")
        append(pricePrecision)
        append(", instrumentReturns=")
        append(instrumentReturns)
        append(", risk=")
        append(risk)
        append(", sellAllowed=")
        append(sellAllowed)
        append(", sustainableSelection=")
        append(sustainableSelection)
        append(", switchAllowed=")
        append(switchAllowed)
        append(", priceTime=")
        append(priceTime)
        append(", todaysChange=")
        append(todaysChange)
        append(", todaysChangePct=")
        append(todaysChangePct)
        append(", tag=")
        append(tag)
        append(", priceHistory=")
        append(priceHistory)
        append(")")
    }.toString()

    // Layout order defines the wire format read by Creator.createFromParcel. Reordering, adding or
    // removing a write without the matching read change corrupts every later field.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (buyAllowed) 1 else 0)
        dest.writeString(currency)
        dest.writeInt(if (detailsAvailable) 1 else 0)
        dest.writeString(esgRating)
        // Date, time and BigDecimal fields use Java serialization, which accepts null directly, so
        // these fields need no separate presence flag; the reader casts the result back to the
        // nullable type.
        dest.writeSerializable(expiryDate)
        dest.writeString(flagCode)
        dest.writeString(id)
        dest.writeString(name)
        // A 0 marks an absent type and a 1 means its own parcel data follows, matching the
        // reader's readInt() == 0 check.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            type.writeToParcel(dest, flags)
        }
        dest.writeString(issuer)
        // detailedType is non-null, so it is written with no presence flag, and the reader calls
        // DetailedType.CREATOR unconditionally.
        detailedType.writeToParcel(dest, flags)
        dest.writeString(isin)
        dest.writeString(mainSectorCode)
        dest.writeString(market)
        // Nullable Ints take two ints when present (flag 1 and then the value) and one int when
        // null, so a risk of 3 writes 1 followed by 3.
        if (morningStarRating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(morningStarRating)
        }
        dest.writeSerializable(price)
        if (pricePrecision == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pricePrecision)
        }
        if (instrumentReturns == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            instrumentReturns.writeToParcel(dest, flags)
        }
        if (risk == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(risk)
        }
        dest.writeInt(if (sellAllowed) 1 else 0)
        dest.writeInt(if (sustainableSelection) 1 else 0)
        dest.writeInt(if (switchAllowed) 1 else 0)
        dest.writeSerializable(priceTime)
        dest.writeSerializable(todaysChange)
        dest.writeSerializable(todaysChangePct)
        // A list takes a presence flag, then its size, then each element's own parcel data in
        // iteration order; an empty non-null list writes 1 and 0 and stays distinct from null.
        if (tag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tag.size)
            val iterator = tag.iterator()
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(dest, flags)
            }
        }
        // Written last, matching the final argument in createFromParcel.
        if (priceHistory == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(priceHistory.size)
            val iterator = priceHistory.iterator()
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(dest, flags)
            }
        }
    }
}
