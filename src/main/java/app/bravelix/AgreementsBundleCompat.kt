package app.bravelix

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/**
 * The agreements handed to [BraveLixBottomSheet] under "agreements_extra", read with the typed
 * lookup of Android 13 and later; null when the key is missing.
 */
internal object AgreementsBundleCompat {

    fun getAgreements(args: Bundle): ArrayList<Parcelable>? =
        BundleCompat.getParcelableArrayList(args, "agreements_extra", Parcelable::class.java)
}
