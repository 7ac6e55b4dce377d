/*
 * Models a transaction received as JSON, with Gson field names given by SerializedName, and lets
 * it be passed between Android components as a Parcelable. Construction always runs validate, so
 * every instance, whether built directly or by TransactionCreator from a parcel, has been
 * null-checked. writeToParcel and createFromParcel form a pair that writes and reads fields in one
 * fixed order. The index and iconItem properties sit outside that pair and outside data-class
 * equality.
 */
package app.tink.model

import android.os.Parcel
import android.os.Parcelable
import app.validation.Validatable
import com.google.android.gms.internal.measurement.a3_2
import java.math.BigDecimal
import java.time.LocalDate
import java.util.Objects
import com.google.gson.annotations.SerializedName
import app.time.LocalDateParcelHelper

public data class TinkTransaction(
    @SerializedName("product_id") val productId: String,
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("category_id") var categoryId: String,
    @SerializedName("category_type") private val transactionCategory: CategoryType,
    @SerializedName("currency") private val currency: String,
    @SerializedName("date") val transactionDate: LocalDate,
    @SerializedName("transaction_description") val description: String,
    @SerializedName("dispensable_amount") private val dispensableAmount: BigDecimal?,
    @SerializedName("transaction_id") val transactionId: String,
    @SerializedName("last_modified") private val lastModified: String,
    @SerializedName("notes") private val notes: String,
    @SerializedName("original_amount") private val originalAmount: BigDecimal,
    @SerializedName("original_currency") private val originalCurrency: String,
    @SerializedName("original_date") val originalDate: LocalDate,
    @SerializedName("original_description") private val originalDescription: String,
    @SerializedName("pending") private val pending: Boolean,
    @SerializedName("timestamp") private val originalStoringTimestamp: String,
    @SerializedName("type") val transactionType: TransactionKind,
    @SerializedName("upcoming") val upcoming: Boolean,
    @SerializedName("user_id") private val userId: String,
    @SerializedName("user_modified") private val userModified: Boolean,
    @Transient var accountNumber: String?
) : Validatable, Parcelable {

    // Declared in the class body, so index is not part of equals, hashCode, copy or the parcel,
    // and it returns to 0 after unparceling.
    var index: Int = 0

    /** The drawable of the transaction's category, set once the categories are loaded. */
    var iconItem: Int = 0

    init {
        validate()
    }

    public val transactionIdKey: String
        get() = transactionId

    public val categoryIdKey: String
        get() = categoryId

    // Throws if a required field is null.
    public override fun validate() {
        // Only non-null-typed fields are checked; dispensableAmount and accountNumber may be null,
        // and the Boolean fields are not checked. Any failure throws NullPointerException out of
        // the constructor.
        Objects.requireNonNull(productId)
        Objects.requireNonNull(amount)
        Objects.requireNonNull(categoryId)
        Objects.requireNonNull(transactionCategory)
        Objects.requireNonNull(currency)
        Objects.requireNonNull(transactionDate)
        Objects.requireNonNull(description)
        Objects.requireNonNull(transactionId)
        Objects.requireNonNull(lastModified)
        Objects.requireNonNull(notes)
        Objects.requireNonNull(originalAmount)
        Objects.requireNonNull(originalCurrency)
        Objects.requireNonNull(originalDate)
        Objects.requireNonNull(originalDescription)
        Objects.requireNonNull(originalStoringTimestamp)
        Objects.requireNonNull(transactionType)
        Objects.requireNonNull(userId)
    }

    // 0 means the parcel carries no file descriptors.
    public override fun describeContents(): Int {
        return 0
    }

    // Field order here must match createFromParcel exactly, since a parcel has no field names;
    // adding or moving a field means changing both methods the same way.
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        a3_2.m(amount, dest)
        dest.writeString(categoryId)
        // Enums are written by name and read back with valueOf, so a name that is not in the enum
        // makes valueOf throw IllegalArgumentException.
        dest.writeString(transactionCategory.name)
        dest.writeString(currency)
        val date: LocalDate? = transactionDate
        // A presence flag precedes each date: 1 followed by the date, or 0 with nothing after it;
        // the reader checks the flag before reading.
        if (date != null) {
            dest.writeInt(1)
            LocalDateParcelHelper.write(date, dest)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(description)
        a3_2.m(dispensableAmount, dest)
        dest.writeString(transactionId)
        dest.writeString(lastModified)
        dest.writeString(notes)
        a3_2.m(originalAmount, dest)
        dest.writeString(originalCurrency)
        val origDate: LocalDate? = originalDate
        if (origDate != null) {
            dest.writeInt(1)
            LocalDateParcelHelper.write(origDate, dest)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(originalDescription)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero value
        // as true.
        dest.writeInt(if (pending) 1 else 0)
        dest.writeString(originalStoringTimestamp)
        dest.writeString(transactionType.name)
        dest.writeInt(if (upcoming) 1 else 0)
        dest.writeString(userId)
        dest.writeInt(if (userModified) 1 else 0)
        dest.writeString(accountNumber)
    }

    public class TransactionCreator : Parcelable.Creator<TinkTransaction> {
        public override fun createFromParcel(parcel: Parcel): TinkTransaction {
            val productId = parcel.readString()
            val amount = a3_2.c(parcel)
            val categoryId = parcel.readString()
            val transactionCategory = CategoryType.valueOf(parcel.readString()!!)
            val currency = parcel.readString()
            val transactionDate = if (parcel.readInt() != 0) LocalDateParcelHelper.read(parcel) else null
            val description = parcel.readString()
            val dispensableAmount = a3_2.c(parcel)
            val transactionId = parcel.readString()
            val lastModified = parcel.readString()
            val notes = parcel.readString()
            val originalAmount = a3_2.c(parcel)
            val originalCurrency = parcel.readString()
            val originalDate = if (parcel.readInt() != 0) LocalDateParcelHelper.read(parcel) else null
            val originalDescription = parcel.readString()
            val pending = parcel.readInt() != 0
            val originalStoringTimestamp = parcel.readString()
            val transactionType = TransactionKind.valueOf(parcel.readString()!!)
            val upcoming = parcel.readInt() != 0
            val userId = parcel.readString()
            val userModified = parcel.readInt() != 0
            val accountNumber = parcel.readString()
            // Passing the read values to the constructor runs validate again; !! throws first if a
            // required string or date was read as null.
            return TinkTransaction(
                productId!!, amount, categoryId!!, transactionCategory, currency!!, transactionDate!!,
                description!!, dispensableAmount, transactionId!!, lastModified!!, notes!!, originalAmount,
                originalCurrency!!, originalDate!!, originalDescription!!, pending, originalStoringTimestamp!!,
                transactionType, upcoming, userId!!, userModified, accountNumber
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, used when a Parcel reads an
         * array of these objects.
         */
        public override fun newArray(size: Int): Array<TinkTransaction?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android requires in order to find the
         * creator when unparceling.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<TinkTransaction> = TransactionCreator()
    }

}
