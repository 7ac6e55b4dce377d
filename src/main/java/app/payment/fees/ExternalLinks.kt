package app.payment.fees

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import nb.common.customtab.CustomTabActivity

/**
 * Opens [url] in the device's browser. When no app can show it, [onError] gets the exception.
 */
fun openExternalUrl(context: Context, url: String, onError: (Exception) -> Unit) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (exception: ActivityNotFoundException) {
        onError(exception)
    }
}

/**
 * Opens the fee information page [url] in the app's custom tab, so the user stays in the payment
 * flow. When no app can show it, [onError] gets the exception.
 */
fun openFeeInfoUrl(context: Context, url: String, onError: (Exception) -> Unit) {
    try {
        context.startActivity(CustomTabActivity.createIntent(context, Uri.parse(url), null))
    } catch (exception: ActivityNotFoundException) {
        onError(exception)
    }
}
