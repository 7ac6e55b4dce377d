package app.offers

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import nb.common.customtab.CustomTabActivity

internal fun Context.openUrl(
    url: String,
    errorCallback: (() -> Unit)?
) {
    // If no activity handles the intent, errorCallback runs instead; a null callback keeps the
    // failure silent.
    try {
        startActivity(CustomTabActivity.createIntent(this, Uri.parse(url), null))
    } catch (exception: ActivityNotFoundException) {
        errorCallback?.invoke()
    }
}
