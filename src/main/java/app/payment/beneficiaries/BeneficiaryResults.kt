package app.payment.beneficiaries

import address.Beneficiary
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.core.os.BundleCompat

/**
 * The beneficiary a picker screen sends back under "recipient_beneficiary", or null when the pick
 * was cancelled (any result other than Activity.RESULT_OK) or sent none. The extras are read with
 * the app's class loader, so the parcelled Beneficiary can be recreated.
 */
fun ActivityResult.toBeneficiary(context: Context): Beneficiary? {
    if (resultCode != -1) return null
    val extras = data?.extras ?: return null
    extras.classLoader = context.classLoader
    return BundleCompat.getParcelable(extras, "recipient_beneficiary", Beneficiary::class.java)
}
