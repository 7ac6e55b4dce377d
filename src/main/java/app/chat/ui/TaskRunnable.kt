/*
 * Bundles unrelated deferred UI actions into one Runnable, chosen by kind. Each branch casts first
 * and second to the types it expects, so a caller must pair kind with matching arguments or a
 * ClassCastException is thrown; a kind with no branch does nothing.
 */
package app.chat.ui

import textchat.items.WaitIndicatorItem
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.payment.pay.view.RecipientFragment
import webview.dispatchWindowEvent
import webview.setNativeConfig

// Runs one of several deferred actions, chosen by kind.
class TaskRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (first as WaitMessageHolder).waitMessage.announceForAccessibility((second as WaitIndicatorItem).waitingMessage)
                return
            }
            // Kind 1 (WorkManager's cancel-by-id transaction) is in TaskRunnableLibraryArms.kt.
            2 -> {
                val beneficiaryAdapter = (first as RecipientFragment).beneficiaryAdapter
                if (beneficiaryAdapter != null) {
                    // The size is read before adding so the insert notice starts at the old end:
                    // with 3 items and 2 added, positions 3 and 4 are inserted.
                    val size = beneficiaryAdapter.items.size
                    val added = second as ArrayList<Any?>
                    beneficiaryAdapter.addAll(added)
                    beneficiaryAdapter.notifyItemRangeInserted(size, added.size)
                }
                return
            }
            3 -> {
                val calvaFenFragment = first as CalvaFenFragment
                val tealiumHelper = calvaFenFragment.webViewUtil
                val webView = calvaFenFragment.webView
                val str = second as String
                tealiumHelper.setTealiumParameters(webView, str)
                // The same parameter string is also written into the page's native config, and
                // then the page is told that it changed.
                setNativeConfig(calvaFenFragment.webView, "tealiumParams", str)
                dispatchWindowEvent(calvaFenFragment.webView, "native-tealium-parameters-changed", null)
                return
            }
        }
    }
}
