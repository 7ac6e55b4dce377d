/*
 * Opens a URL in a custom tab activity; if no activity can handle the intent, the optional error
 * callback runs instead, while other exceptions propagate.
 */
package app.offers

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import nb.common.customtab.CustomTabActivity

object UrlOpener {

    @JvmStatic
    fun openUrl(
        context: Context,
        url: String,
        errorCallback: (() -> Unit)?
    ) {
        try {
            context.startActivity(CustomTabActivity.createIntent(context, Uri.parse(url), null))
        } catch (exception: ActivityNotFoundException) {
            errorCallback?.invoke()
        }
    }
}
