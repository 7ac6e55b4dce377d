package app.listeners

import android.Manifest
import android.view.ViewGroup
import app.call.CallInfo
import app.call.ConferenceClient
import android.content.BroadcastReceiver
import org.koin.core.scope.Scope as KoinScopes
import app.functions.DefaultCallbacks
import app.hardware.CameraSupport
import app.permissions2.PermissionRequester
import nb.common.config.FeatureFlag
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.products_common.nickname.ui.NicknameFragment
import nb.features.textchat.view.TextChatImageCard

/**
 * Runnable whose action on [target] is chosen by [kind].
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any,
) : Runnable {

    /**
     * callInfo is not kept. This always builds kind 2 with the client as target.
     */
    constructor(client: ConferenceClient, callInfo: CallInfo) : this(2, client)

    override fun run() {
        // Each branch casts target to the type its kind expects, so a mismatched target throws
        // ClassCastException.
        when (kind) {
            1 -> (target as KoinScopes).close()
            2 -> (target as ConferenceClient).run {
                // Nothing is notified if listener or outer is null. The meeting service tells the
                // bound screen that its state changed.
                listener?.outer?.notifyStateChanged()
            }

            3 -> (target as TextChatImageCard)
                .run {
                    // The height is changed on the existing params, and then the params are
                    // assigned back. The reassignment is what makes the view request a new layout.
                    layoutParams
                        .apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                        .also { layoutParams = it }
                }

            // Ends a receiver's goAsync() broadcast once its work is done.
            5 -> (target as BroadcastReceiver.PendingResult).finish()
            6 -> (target as CalvaFenFragment).run {
                // With the flag off, the footer is emptied and no camera permission is requested.
                if (!featureToggles.isEnabled(FeatureFlag.MICRO_WEB_APPS_PAYMENT_SCANNER)) {
                    // The page is answered with an empty scan.
                    webAppBridge.scanPaymentCompleted(webView, "")
                } else {
                    // Without a camera the scanner is reported as not permitted
                    (if (CameraSupport.isAvailable(requireContext())) PermissionRequester.requestPermissions(requireActivity(), Manifest.permission.CAMERA) else F8.i_2.q(false))
                        .subscribe(CameraPermissionCallback(this@run), DefaultCallbacks.ON_ERROR, DefaultCallbacks.EMPTY_ACTION)
                }
            }
            // Nothing happens if the binding or the input is null.
            7 -> (target as NicknameFragment).binding?.nicknameInput?.showKeyboard()
            // Kinds 0 and 4 and the last one came from Material, androidx.activity and CameraX: DispatchRunnableLibraryArms.
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
