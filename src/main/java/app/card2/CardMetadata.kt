/*
 * Holds a card's geographical zones and optional usage limits, checks them, and moves them through
 * an Android Parcel. Each class runs perform from its init block. So an empty zone list, or a
 * UsageLimits with a positive maximum and a non-positive step, fails at construction, including
 * when rebuilt from a parcel or by copy. writeToParcel and each CREATOR must use the same field
 * order, since a Parcel carries no field names.
 */
package app.card2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import java.util.EnumSet
import com.google.gson.annotations.SerializedName
data class CardMetadata(
    @SerializedName("geographical_zones") private val _regions: List<CardModel>,
    @SerializedName("limits") val usageLimits: UsageLimits?
) : ActionCallback, Parcelable
{
    // Builds a new EnumSet on every access, which drops duplicate zones and orders them by enum
    // declaration; EnumSet.copyOf throws on an empty list, so perform rejects emptiness first.
    val geographicalZoneSet: EnumSet<CardModel>
        get() = EnumSet.copyOf(_regions)

    override fun perform()
    {
        // The JSON deserializer may leave the list null despite its declared type
        if (_regions == null)
        {
            // Uses the same message as the empty check below, so null and empty lists fail with
            // the same text but different exception types.
            throw NullPointerException("assertNotEmpty: empty geographical_zones")
        }
        require(_regions.isNotEmpty()) { "assertNotEmpty: empty geographical_zones" }

        for (geographicalZone in geographicalZoneSet)
        {
            Preconditions.assertNotNull(geographicalZone, "geographical_zone")
        }

        // Null limits are accepted; present limits were already checked by their own init and are
        // checked again here.
        usageLimits?.perform()
    }

    data class UsageLimits(
        @SerializedName("atm_withdrawal") val withdrawalMax: Int,
        @SerializedName("atm_withdrawal_step") val withdrawalStep: Int,
        @SerializedName("atm_payment") val paymentMax: Int,
        @SerializedName("atm_payment_step") val paymentStep: Int,
        @SerializedName("pos_payment") val pointOfSaleMax: Int,
        @SerializedName("pos_payment_step") val pointOfSaleStep: Int,
        @SerializedName("online_payment") val onlinePaymentMax: Int,
        @SerializedName("online_payment_step") val onlinePaymentStep: Int
    ) : ActionCallback, Parcelable
    {
        override fun perform()
        {
            Preconditions.assertIntPresent(withdrawalMax, null)
            // A zero or negative maximum needs no step; e.g. max 500 with step 0 is rejected by
            // assertTrue, while max 0 with step 0 passes.
            if (withdrawalMax > 0)
            {
                Preconditions.assertTrue(withdrawalStep > 0)
            }

            Preconditions.assertIntPresent(paymentMax, null)
            if (paymentMax > 0)
            {
                Preconditions.assertTrue(paymentStep > 0)
            }

            Preconditions.assertIntPresent(pointOfSaleMax, null)
            if (pointOfSaleMax > 0)
            {
                Preconditions.assertTrue(pointOfSaleStep > 0)
            }

            Preconditions.assertIntPresent(onlinePaymentMax, null)
            if (onlinePaymentMax > 0)
            {
                Preconditions.assertTrue(onlinePaymentStep > 0)
            }
        }

        companion object
        {
            @JvmField
            val CREATOR: Parcelable.Creator<UsageLimits> = object : Parcelable.Creator<UsageLimits>
            {
                // Reads the eight ints in the order writeToParcel writes them; the constructor
                // call reruns perform, so bad values in the parcel fail here too.
                override fun createFromParcel(source: Parcel) = UsageLimits(
                    withdrawalMax = source.readInt(),
                    withdrawalStep = source.readInt(),
                    paymentMax = source.readInt(),
                    paymentStep = source.readInt(),
                    pointOfSaleMax = source.readInt(),
                    pointOfSaleStep = source.readInt(),
                    onlinePaymentMax = source.readInt(),
                    onlinePaymentStep = source.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<UsageLimits>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeInt(withdrawalMax)
            writeInt(withdrawalStep)
            writeInt(paymentMax)
            writeInt(paymentStep)
            writeInt(pointOfSaleMax)
            writeInt(pointOfSaleStep)
            writeInt(onlinePaymentMax)
            writeInt(onlinePaymentStep)
        }

        init
        {
            perform()
        }
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<CardMetadata> = object : Parcelable.Creator<CardMetadata>
        {
            override fun createFromParcel(parcel: Parcel): CardMetadata
            {
                // The count written first sizes the list; each zone must be non-null or !! throws,
                // and CardMetadata's class loader resolves CardModel.
                val geographicalZones = MutableList(parcel.readInt()) {
                    parcel.readParcelable<CardModel>(CardMetadata::class.java.classLoader)!!
                }
                // A presence flag precedes the limits, whose eight ints are read inline without a
                // class name, matching writeToParcel.
                val limits = if (parcel.readInt() == 0) {
                    null
                } else {
                    UsageLimits.CREATOR.createFromParcel(parcel)
                }
                return CardMetadata(geographicalZones, limits)
            }

            override fun newArray(size: Int) = arrayOfNulls<CardMetadata>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        // e.g. two zones with limits give 2, zone, zone, 1, then eight ints; without limits the
        // sequence ends with a single 0.
        dest.writeInt(_regions.size)
        for (region in _regions)
        {
            dest.writeParcelable(region, flags)
        }
        usageLimits.let {
            if (it != null)
            {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } else
            {
                dest.writeInt(0)
            }
        }
    }

    init
    {
        perform()
    }
}
