@file:JvmName("CalvaFenActivityKt")

package nb.features.microwebapps

import android.content.Context
import android.content.Intent
import faq.model.common.uitoolkit.AppDeepLink

/**
 * Creates the intent that opens [CalvaFenActivity] for a deep link.
 */
@AppDeepLink(
    value = [
        "/{appName}",
        "/?nonce{a}"
    ]
)
/**
 * The intent carries no extras itself.
 */
fun intentForDeepLinkMethod(context: Context): Intent {
    return Intent(context, CalvaFenActivity::class.java).apply {
        // bring an existing instance to the front
        flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
    }
}
