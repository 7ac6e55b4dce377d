/*
 * Stores a JavaScript evaluation result as the fragment's lastSigningId after removing one
 * surrounding pair of double quotes, e.g. "\"abc\"" becomes abc.
 */
package app.calvafen

import android.webkit.ValueCallback
import nb.features.microwebapps.view.CalvaFenFragment

class ReferrerCallback(val fragment: CalvaFenFragment) : ValueCallback<String> {

    override fun onReceiveValue(referrer: String) {
        fragment.lastSigningId = referrer.removeSurrounding("\"")
    }
}
