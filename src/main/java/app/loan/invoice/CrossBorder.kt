/*
 * Carries the cross-border details of a transfer: SEPA reference, BIC, branch code, bank name and
 * address, country, central bank reporting fields, who pays charges, and two flags. Unlike the
 * other invoice models here it is changed through setters and does no validation, so any reference
 * field may be null. The copy constructor and getAddress hand out fresh address lists, while
 * setAddress keeps the list it is given. equals, hashCode and the parcel form all cover the same
 * eleven fields, so a new field has to be added to each of them and to Creator in matching order.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.common.text.Builders
import app.dialogs.HashCombiner
import app.insurance.widget.CommonFunctions
import builders.ToStringAppender
import com.google.gson.annotations.SerializedName

class CrossBorder(@SerializedName("sepa_reference") private var sepaReference: String? = null,
        @SerializedName("bic") private var bic: String? = null,
        @SerializedName("branch_code") private var branchCode: String? = null,
        @SerializedName("bank_name") private var bankName: String? = null,
        address: ArrayList<String>? = null,
        @SerializedName("bank_country") private var bankCountry: String? = null,
        @SerializedName("central_bank_reporting_code") private var centralBankReportingCode: String? = null,
        @SerializedName("central_bank_reporting_supplementary_text") private var centralBankReportingSupplementaryText: String? = null,
        @SerializedName("charge_paid_by") private var chargePaidBy: String? = null,
        @SerializedName("bank_country_in_eea") private var bankCountryInEea: Boolean = false,
        @SerializedName("transfer_to_own_account") private var transferToOwnAccount: Boolean = false) : Parcelable {
    /**
     * Kept as a List but handed out as an ArrayList copy; the constructor parameter is assigned
     * here directly, without copying.
     */
    @SerializedName("address")
    private var address: List<String>? = address

    /**
     * Reads the address through getAddress, so the new object gets its own list and does not share
     * it with the source.
     */
    constructor(other: CrossBorder) : this(other.sepaReference, other.bic, other.branchCode, other.bankName,
            other.getAddress(), other.bankCountry, other.centralBankReportingCode,
            other.centralBankReportingSupplementaryText, other.chargePaidBy, other.bankCountryInEea,
            other.transferToOwnAccount)

    fun setTransferToOwnAccount(z: Boolean) {
        this.transferToOwnAccount = z
    }

    fun setBankCountry(str: String?) {
        this.bankCountry = str
    }

    fun setBranchCode(str: String?) {
        this.branchCode = str
    }

    fun setBankCountryInEea(z: Boolean) {
        this.bankCountryInEea = z
    }

    fun setBankName(str: String?) {
        this.bankName = str
    }

    // Returns a copy so callers cannot change the stored list.
    fun getAddress(): ArrayList<String>? {
        val list = this.address
        if (list != null) {
            return ArrayList(list)
        }
        return null
    }

    fun getBankCountry(): String? {
        return bankCountry
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CrossBorder) {
            return false
        }
        // All eleven fields must match; address is compared element by element and in order, and
        // two null values count as equal.
        if (sepaReference != other.sepaReference || bic != other.bic || branchCode != other.branchCode || bankName != other.bankName || address != other.address || bankCountry != other.bankCountry || centralBankReportingCode != other.centralBankReportingCode || centralBankReportingSupplementaryText != other.centralBankReportingSupplementaryText || chargePaidBy != other.chargePaidBy || bankCountryInEea != other.bankCountryInEea || transferToOwnAccount != other.transferToOwnAccount) {
            return false
        }
        return true
    }

    fun getBankName(): String? {
        return bankName
    }

    fun getBranchCode(): String? {
        return branchCode
    }

    override fun hashCode(): Int {
        // Each nullable field adds 0 when null, and the running value is multiplied by 31 before
        // the next field is added. Example: with only bic set, hashing to b, the value reaching
        // the combining call is b multiplied by 31 eight times.
        var hashCode = (sepaReference?.hashCode() ?: 0) * 31
        hashCode = (hashCode + (bic?.hashCode() ?: 0)) * 31
        hashCode = (hashCode + (branchCode?.hashCode() ?: 0)) * 31
        hashCode = (hashCode + (bankName?.hashCode() ?: 0)) * 31
        hashCode = (hashCode + (address?.hashCode() ?: 0)) * 31
        hashCode = (hashCode + (bankCountry?.hashCode() ?: 0)) * 31
        hashCode = (hashCode + (centralBankReportingCode?.hashCode() ?: 0)) * 31
        hashCode = (hashCode + (centralBankReportingSupplementaryText?.hashCode() ?: 0)) * 31
        val combined = HashCombiner.safeHashOf((hashCode + (chargePaidBy?.hashCode() ?: 0)) * 31, 31, bankCountryInEea)
        // transferToOwnAccount enters last, through Boolean.hashCode, added on top of the combined
        // value.
        return transferToOwnAccount.hashCode() + combined
    }

    fun getCentralBankReportingCode(): String? {
        return centralBankReportingCode
    }

    fun getCentralBankReportingSupplementaryText(): String? {
        return centralBankReportingSupplementaryText
    }

    fun getChargePaidBy(): String? {
        return chargePaidBy
    }

    fun setCentralBankReportingCode(str: String?) {
        this.centralBankReportingCode = str
    }

    fun isTransferToOwnAccount(): Boolean {
        return transferToOwnAccount
    }

    fun setCentralBankReportingSupplementaryText(str: String?) {
        this.centralBankReportingSupplementaryText = str
    }

    fun getBic(): String? {
        return bic
    }

    fun setAddress(list: List<String>?) {
        // Stores the caller's list itself, whereas getAddress copies on the way out.
        this.address = list
    }

    override fun toString(): String {
        val sb = Builders.startBuilder("CrossBorder(sepaReference=", sepaReference, ", bic=", bic, ", branchCode=")
        ToStringAppender.appendFields(sb, branchCode, ", bankName=", bankName, ", _address=")
        sb.append(address)
        sb.append(", bankCountry=")
        sb.append(bankCountry)
        sb.append(", centralBankReportingCode=")
        ToStringAppender.appendFields(sb, centralBankReportingCode, ", centralBankReportingSupplementaryText=", centralBankReportingSupplementaryText, ", chargePaidBy=")
        return CommonFunctions.appendFlag(")",
                sb.append(chargePaidBy).append(", bankCountryInEea=").append(bankCountryInEea).append(", transferToOwnAccount="), transferToOwnAccount)
    }

    fun setBic(str: String?) {
        this.bic = str
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sepaReference)
        out.writeString(bic)
        out.writeString(branchCode)
        out.writeString(bankName)
        // writeStringList marks a null list apart from an empty one, and createStringArrayList in
        // Creator returns null for that mark, so a missing address stays null after the round
        // trip.
        out.writeStringList(address)
        out.writeString(bankCountry)
        out.writeString(centralBankReportingCode)
        out.writeString(centralBankReportingSupplementaryText)
        out.writeString(chargePaidBy)
        // Booleans go out as 1 or 0; Creator turns any nonzero int back into true.
        out.writeInt(if (bankCountryInEea) 1 else 0)
        out.writeInt(if (transferToOwnAccount) 1 else 0)
    }

    fun setChargePaidBy(str: String?) {
        this.chargePaidBy = str
    }

    class Creator : Parcelable.Creator<CrossBorder> {
        override fun createFromParcel(parcel: Parcel): CrossBorder {
            // Reads four strings, the address list, four more strings and two ints, matching
            // writeToParcel; Kotlin evaluates these arguments left to right, so their written
            // order is the read order.
            return CrossBorder(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.createStringArrayList(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CrossBorder?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CrossBorder> = Creator()
    }
}
