/*
 * Wraps the list of PDF details read from JSON under one key and moves it through a Parcel as a
 * count followed by each PinkPdf's own parcel form. The creator reads that count and then exactly
 * that many entries, so the two sides must stay in step.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class PinkPdfList(
        @SerializedName("pink_pdf_details_list")
        val pinkPdfList: List<PinkPdf>
) : Parcelable, ActionCallback {

    /**
     * Runs on every construction, including the creator path; perform() can also be called later
     * to recheck an instance.
     */
    init {
        perform()
    }

    override fun perform() {
        Preconditions.assertNotNull(pinkPdfList, "pink_pdf_details_list")
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pinkPdfList.size)
        for (pinkPdf in pinkPdfList) {
            pinkPdf.writeToParcel(dest, flags)
        }
    }

    internal class PinkPdfListCreator : Parcelable.Creator<PinkPdfList> {

        override fun createFromParcel(source: Parcel): PinkPdfList {
            val size = source.readInt()
            val list = ArrayList<PinkPdf>(size)
            repeat(size) {
                list.add(PinkPdf.CREATOR.createFromParcel(source))
            }
            return PinkPdfList(list)
        }

        override fun newArray(size: Int) = arrayOfNulls<PinkPdfList>(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PinkPdfList> = PinkPdfListCreator()
    }
}
