/*
 * A Runnable whose kind picks the action, with target cast to the type that branch expects. Kind 0
 * shows a call-permission error snackbar on a SelnovikFragment's view. Kind 1 shows a default
 * error snackbar on a HighlightWebHolder's web view. Kind 2 frees a native byte buffer. Any other
 * kind asks a BottomNavView's TabsPresenter to schedule a refresh. A mismatched target throws
 * ClassCastException.
 */
package app.insurance.ui

import com.cydalia.ncc.SnackbarBuilder
import java.nio.ByteBuffer
import app.bottomnav.BottomNavView
import faq.model.common.uitoolkit.R
import nb.features.topdanmarkinsurance.view.SelnovikFragment
import org.webrtc.JniCommon
import app.productcard.HighlightWebHolder
import app.tabs.TabsPresenter

class PendingAction(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val snackbarBuilder = SnackbarBuilder((target as SelnovikFragment).view, 0)
                snackbarBuilder.error()
                snackbarBuilder.message(R.string.Assistant_NeedPermissionToCall)
                snackbarBuilder.show()
            }
            1 -> {
                val webView = (target as HighlightWebHolder).webView
                val snackbarBuilder2 = SnackbarBuilder(webView, 0)
                snackbarBuilder2.error()
                snackbarBuilder2.message(R.string.error_default)
                snackbarBuilder2.show()
            }
            2 -> JniCommon.nativeFreeByteBuffer(target as ByteBuffer)
            else -> {
                val presenter = (target as BottomNavView).presenter
                // If the presenter is null, the refresh is skipped without an error.
                if (presenter != null) {
                    (presenter as TabsPresenter).scheduleRefresh()
                }
            }
        }
    }
}
