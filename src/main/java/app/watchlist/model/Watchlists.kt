/*
 * Wraps a list of watchlists for serialization and parceling. perform checks the list and then
 * calls perform on each Watchlist in order. Each entry is written inline through its own
 * writeToParcel, without a class name, and read back through Watchlist.CREATOR. Both sides
 * therefore depend on Watchlist's field order.
 */
package app.watchlist.model

import android.os.Parcel
import android.os.Parcelable
import app.account.RxHelpers
import app.callbacks4.ActionCallback
import app.chat2.ReportMapper
import app.session2.Preconditions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.platformwidget.savings.watchlistwidget.model.watchlist.Watchlists")
data class Watchlists(
    val watchlists: List<Watchlist>,
) : Parcelable, ActionCallback {

    override fun describeContents() = 0

    override fun perform() {
        Preconditions.assertNotNull(watchlists, "watchlists")
        for (element in watchlists) {
            element.perform()
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count read first in createFromParcel has to be written ahead of the entries.
        RxHelpers.writeSizeAndIterate(watchlists, dest).forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Watchlists> = object : Parcelable.Creator<Watchlists> {
            override fun createFromParcel(parcel: Parcel): Watchlists {
                val count = parcel.readInt()
                val watchlists = ArrayList<Watchlist>(count).apply {
                    // readAndAdd returns the updated index
                    var index = 0
                    // The loop ends only when index equals count exactly. A count of 0 skips it
                    // and yields an empty list.
                    while (index != count) {
                        // Each entry is decoded with Watchlist.CREATOR and added to this list.
                        index = ReportMapper.readAndAdd(Watchlist.CREATOR, parcel, this, index, 1)
                    }
                }
                return Watchlists(watchlists)
            }

            override fun newArray(size: Int): Array<Watchlists?> = arrayOfNulls(size)
        }
    }
}
