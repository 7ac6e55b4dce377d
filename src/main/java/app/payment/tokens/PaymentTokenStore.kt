package app.payment.tokens

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * The launcher for the device's payment token wallet (Google Pay), registered as the app's
 * PlatformLauncher. It is available when the wallet app is installed, and launching opens it.
 */
class PaymentTokenStore : PlatformLauncher {

    override fun isAvailable(context: Context): Boolean =
        context.packageManager.getLaunchIntentForPackage(WALLET_PACKAGE) != null

    override fun launch(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(WALLET_PACKAGE) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    private companion object {
        const val WALLET_PACKAGE = "com.google.android.apps.walletnfcrel"
    }
}
