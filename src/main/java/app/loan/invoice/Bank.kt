/*
 * Describes a bank parsed from JSON: its id, numeric identifier, optional account-number format
 * and branch range, and name, plus two UI flags set after parsing. The constructor runs perform,
 * which checks the required strings and runs the nested format's checks when a format is present.
 * Identity is the name alone, so two entries with different ids but the same name collapse in sets
 * and maps. The parcel form writes a presence flag before each nullable nested object, and Creator
 * reads the same sequence back.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import adapter.DetailItem
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

class Bank(@SerializedName("account_number_format") private val accountNumberFormat: AccountNumberFormat?,
        @SerializedName("bank_id") private val bankId: String,
        @SerializedName("bank_identifier") private val bankIdentifier: Int,
        @SerializedName("branch_identifier") val branchIdentifier: BankIdentifierRange?,
        @SerializedName("name") val name: String) : ActionCallback, Parcelable, DetailItem {
    /**
     * Neither flag is written by writeToParcel, so a Bank rebuilt from a Parcel always starts with
     * both set to false.
     */
    @JvmField
    var enabled: Boolean = false

    @JvmField
    var primary: Boolean = false

    /** [enabled] under the name the beneficiary grouping sets: the bank is the selected one. */
    var isSelected: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    /** [primary] under the name the beneficiary grouping sets. */
    var isGrouped: Boolean
        get() = primary
        set(value) {
            primary = value
        }

    init {
        perform()
    }

    fun getBankId(): String {
        return bankId
    }

    override fun describeContents(): Int {
        return 0
    }

    // Validates the fields, which Gson may leave null.
    override fun perform() {
        Preconditions.assertNotNull(bankId, "bank_id")
        Preconditions.assertNotNull(name, "name")
        // The format is optional; when present, its own checks run as part of the bank's
        // validation.
        val format = accountNumberFormat
        if (format != null) {
            format.perform()
        }
    }

    // Banks are identified by their name alone.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is Bank && name == other.name
    }

    override fun hashCode(): Int {
        // Hashes only the name to stay consistent with equals; changing one of the two methods
        // without the other would break lookups in HashSet and HashMap.
        return name.hashCode()
    }

    override fun toString(): String {
        return StringBuilder("Bank{accountNumberFormat=").append(accountNumberFormat)
                .append(", bankId='").append(bankId).append("', bankIdentifier=").append(bankIdentifier)
                .append(", branchIdentifier=").append(branchIdentifier).append(", name='").append(name).append("'}")
                .toString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val format = accountNumberFormat
        // A leading 0 or 1 marks whether a format follows; Creator reads this int first and reads
        // a format only after a nonzero value.
        if (format == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            format.writeToParcel(out, flags)
        }
        out.writeString(bankId)
        out.writeInt(bankIdentifier)
        val range = branchIdentifier
        if (range == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            range.writeToParcel(out, flags)
        }
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<Bank> {
        override fun createFromParcel(parcel: Parcel): Bank {
            // Kotlin evaluates arguments left to right, so the reads run in writeToParcel's order:
            // format flag and format, bankId, bankIdentifier, range flag and range, name. Example:
            // a bank without a format wrote 0 first, so the first argument becomes null and the
            // next read is bankId.
            return Bank(if (parcel.readInt() == 0) null else AccountNumberFormat.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!, parcel.readInt(),
                    if (parcel.readInt() != 0) BankIdentifierRange.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Bank?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bank> = Creator()
    }
}
