@file:JvmName("ExternalLinks")

package links

import android.content.Context

/** Opens [url] in the device's browser. When no app can show it, [onError] gets the exception. */
fun Context.openUrl(url: String, onError: (Exception) -> Unit) = app.payment.fees.openExternalUrl(this, url, onError)

/** Opens [url] in the device's browser. When no app can show it, [onError] (if any) gets the exception. */
fun openExternalUrl(context: Context, url: String, onError: ((Exception) -> Unit)?) =
    app.payment.fees.openExternalUrl(context, url) { onError?.invoke(it) }
