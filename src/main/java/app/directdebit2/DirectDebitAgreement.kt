/*
 * Models a direct debit agreement that Gson can fill from either of two API shapes, keeping both
 * sets of fields and choosing between them in getters. getId and creditorName use the v3 value
 * when it is non-null and non-empty, then the v1 value, then an empty string. fromAccount likewise
 * prefers v3, then v1, then a default account. perform checks that the resolved id and status are
 * non-empty. writeToParcel writes all seven fields in constructor order, and the creator must read
 * them back in that same order.
 */
package app.directdebit2

import android.os.Parcel
import android.os.Parcelable
import app.account3.DirectDebitAccount
import app.account3.ParcelableItem
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class DirectDebitAgreement(
    @SerializedName("agreement_id")
    private val agreementIdV1: String? = "",
    @SerializedName("id")
    private val agreementIdV3: String? = "",
    @SerializedName("creditor_name")
    private val creditorNameV1: String? = "",
    @SerializedName("name")
    private val creditorNameV3: String? = "",
    @SerializedName("status")
    private val status: String = "",
    @SerializedName("account")
    private val fromAccountV1: DirectDebitAccount? = null,
    @SerializedName("from")
    private val fromAccountV3: DirectDebitAccount? = null,
) : ParcelableItem, ActionCallback {

    /**
     * id is reported as "id" in v3 and "agreement_id" in v1 api.
     */
    override fun getId(): String =
        agreementIdV3
            ?.takeIf { it.isNotEmpty() } ?: agreementIdV1
            ?.takeIf { it.isNotEmpty() } ?: ""

    /**
     * creditor name is reported as "name" in v3 and "creditor_name" in v1 api.
     */
    val creditorName: String?
        get() = creditorNameV3
            ?.takeIf { it.isNotEmpty() } ?: creditorNameV1
            ?.takeIf { it.isNotEmpty() } ?: ""

    /**
     * Unlike the string getters, an account is chosen on null alone, so a non-null v3 account wins
     * even if its contents are empty. When both are null, each read builds a new
     * DirectDebitAccount().
     */
    val fromAccount: DirectDebitAccount
        get() = fromAccountV3 ?: fromAccountV1 ?: DirectDebitAccount()

    /**
     * Throws IllegalArgumentException when the resolved id or status is empty. For example, v1 id
     * "A1" with v3 id "" passes, because id resolves to "A1".
     */
    override fun perform() {
        require(id.isNotEmpty()) { Preconditions.failureMessage("assertNonEmpty", "id") }
        Preconditions.assertNotNull(status, "status")
        require(status.isNotEmpty()) { Preconditions.failureMessage("assertNonEmpty", "status") }
    }

    override fun describeContents(): Int  = 0

    override fun getLabel(): String = status

    override fun getSubtitle(): String = creditorName.orEmpty()

    class DirectDebitAgreementCreator : Parcelable.Creator<DirectDebitAgreement> {
        // Reads values in the order writeToParcel wrote them. The status read is forced non-null
        // with !!, so a null there throws. Each account is preceded by an int flag, and 0 means
        // null.
        override fun createFromParcel(parcel: Parcel): DirectDebitAgreement =
            DirectDebitAgreement(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) {
                    DirectDebitAccount.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    DirectDebitAccount.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )

        override fun newArray(size: Int): Array<DirectDebitAgreement?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(agreementIdV1)
        dest.writeString(agreementIdV3)
        dest.writeString(creditorNameV1)
        dest.writeString(creditorNameV3)
        dest.writeString(status)
        // Writing flag 1 before the account's own parcel data lets the creator tell a null account
        // from a present one.
        if (null == this.fromAccountV1) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.fromAccountV1.writeToParcel(dest, flags)
        }
        if (null == this.fromAccountV3) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.fromAccountV3.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DirectDebitAgreement> =
            DirectDebitAgreementCreator()
    }
}
