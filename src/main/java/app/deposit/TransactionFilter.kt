/*
 * Holds a transaction list filter made of a date range, the chosen range option, a transaction
 * type, an earliest allowed start date and a product category. The date range, option and type are
 * mutable so the filter can be edited in place, and reset clears only the date selection. The
 * filter is parcelled field by field, with each nullable value behind a 1/0 flag.
 */
package app.deposit

import android.os.Parcel
import android.os.Parcelable
import app.payments.accounts.ProductCategory
import app.storage.AppUtils
import java.time.LocalDate

data class TransactionFilter(
    var startDate: LocalDate? = null,
    var endDate: LocalDate? = null,
    var dateRangeOption: DateRangeOption? = DateRangeOption(
        analyticsId = "select-custom-period"
    ),
    var transactionType: TransactionType = TransactionType.All,
    val minStartDate: LocalDate? = null,
    val productCategory: ProductCategory? = ProductCategory.ACCOUNT
) : Parcelable {
    /**
     * Resets the dates and the option to the constructor defaults and leaves transactionType,
     * minStartDate and productCategory unchanged.
     */
    fun reset() {
        startDate = null
        endDate = null
        dateRangeOption = DateRangeOption(analyticsId = "select-custom-period")
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Mutable properties are copied to locals so they can be smart-cast
        val start = startDate
        if (start != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(start, dest)
        } else {
            dest.writeInt(0)
        }
        val end = endDate
        if (end != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(end, dest)
        } else {
            dest.writeInt(0)
        }
        val option = dateRangeOption
        if (option == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            option.writeToParcel(dest, flags)
        }
        // Stores the type by enum name. valueOf reads it back and throws IllegalArgumentException
        // for a name with no matching constant.
        dest.writeString(transactionType.name)
        if (minStartDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(minStartDate, dest)
        } else {
            dest.writeInt(0)
        }
        // writeParcelable records the category's class so readParcelable can rebuild it with this
        // class's loader, and a null category comes back as null.
        dest.writeParcelable(productCategory, flags)
    }

    companion object CREATOR : Parcelable.Creator<TransactionFilter> {
        override fun createFromParcel(parcel: Parcel): TransactionFilter {
            return TransactionFilter(
                startDate = if (parcel.readInt() != 0) {
                    AppUtils.readLocalDate(parcel)
                } else {
                    null
                }, endDate = if (parcel.readInt() != 0) {
                    AppUtils.readLocalDate(parcel)
                } else {
                    null
                }, dateRangeOption = if (parcel.readInt() == 0) {
                    null
                } else DateRangeOption.CREATOR.createFromParcel(parcel),
                transactionType = TransactionType.valueOf(parcel.readString()!!),
                minStartDate = if (parcel.readInt() != 0) {
                    AppUtils.readLocalDate(parcel)
                } else {
                    null
                },
                productCategory = parcel.readParcelable(TransactionFilter::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<TransactionFilter?> {
            return arrayOfNulls(size)
        }
    }
}
