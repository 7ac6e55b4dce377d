/*
 * Holds an RSA public key string and its key id, and moves both through a Parcel as two strings in
 * that order. perform requires both to be non-empty. Nothing in the class calls it, so the check
 * happens only when a caller runs it.
 */
package app.card2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class CardPinPublicKey(
    @SerializedName("rsa_public_key") val rsaPublicKey: String,
    @SerializedName("key_id") val keyId: String
) : ActionCallback, Parcelable
{
    override fun perform()
    {
        Preconditions.assertNotNull(rsaPublicKey, null)
        require(rsaPublicKey.isNotEmpty()) { "assertNonEmpty" }
        Preconditions.assertNotNull(keyId, null)
        require(keyId.isNotEmpty()) { "assertNonEmpty" }
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<CardPinPublicKey> = object : Parcelable.Creator<CardPinPublicKey>
        {
            // A null string in the parcel makes !! throw NullPointerException.
            override fun createFromParcel(source: Parcel): CardPinPublicKey = CardPinPublicKey(
                rsaPublicKey = source.readString()!!,
                keyId = source.readString()!!
            )

            override fun newArray(size: Int): Array<CardPinPublicKey?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.run {
            writeString(rsaPublicKey)
            writeString(keyId)
        }
    }
}
