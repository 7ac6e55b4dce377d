package helpers

import android.app.Activity
import android.app.AlertDialog
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.analytics2.CustomData
import app.navigation2.openWebApp
import faq.model.common.uitoolkit.R

/**
 * Opens the product store web app at [subUrl] (a path such as "/product-store/product-card/x"),
 * after tracking that page as a screen with [trackingData].
 */
fun Fragment.openProductStoreActivity(subUrl: String, trackingData: CustomData) {
    Analytics.trackScreen(subUrl, trackingData)
    requireActivity().openWebApp(subUrl)
}

/**
 * Asks whether to call [phoneNumber]; [onCall] runs only when the user confirms. A null [title]
 * shows the number alone.
 */
fun showCallDialog(activity: Activity, phoneNumber: String, title: String?, onCall: () -> Unit) {
    AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(phoneNumber)
        .setPositiveButton(R.string.G_Call) { _, _ -> onCall() }
        .setNegativeButton(R.string.G_Cancel, null)
        .show()
}
