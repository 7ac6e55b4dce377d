/*
 * Holds a named list of instruments that can be both kotlinx-serialized and parceled. perform
 * checks id, name and instruments, then calls perform on each instrument in list order.
 * writeToParcel writes id, then name, then the instrument entries. CREATOR reads them back in that
 * same order, so the two methods must always change together.
 */
package app.watchlist.model

import android.os.Parcel
import android.os.Parcelable
import app.account.RxHelpers
import app.callbacks4.ActionCallback
import app.savings.history.InstrumentV2
import app.session2.Preconditions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.platformwidget.savings.watchlistwidget.model.watchlist.Watchlist")
data class Watchlist(
    val id: String,
    val name: String,
    val instruments: List<InstrumentV2>,
) : Parcelable, ActionCallback {

    override fun describeContents() = 0

    override fun perform() {
        Preconditions.assertNotNull(id, "id")
        Preconditions.assertNotNull(name, "name")
        Preconditions.assertNotNull(instruments, "instruments")
        for (element in instruments) {
            element.perform()
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // The reader expects an int count ahead of the entries. Each instrument is written with
        // writeParcelable, which also stores its class so it can be recreated.
        RxHelpers.writeSizeAndIterate(instruments, dest).forEach { dest.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Watchlist> = object : Parcelable.Creator<Watchlist> {
            override fun createFromParcel(parcel: Parcel): Watchlist {
                // A null string in the parcel throws a NullPointerException here.
                val id = parcel.readString()!!
                val name = parcel.readString()!!
                val count = parcel.readInt()
                val instruments = ArrayList<InstrumentV2?>(count).apply {
                    // Watchlist's class loader resolves each instrument class recorded by
                    // writeParcelable.
                    repeat(count) { add(parcel.readParcelable(Watchlist::class.java.classLoader)) }
                }
                @Suppress("UNCHECKED_CAST")
                val instrumentList = instruments as List<InstrumentV2>
                return Watchlist(id, name, instrumentList)
            }

            override fun newArray(size: Int): Array<Watchlist?> = arrayOfNulls(size)
        }
    }
}
