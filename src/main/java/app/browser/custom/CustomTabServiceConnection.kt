/*
 * Forwards custom tab service events to a manager held only weakly, so the connection does not
 * keep it alive. A connect delivers the client and a disconnect calls start(); both are dropped
 * once the manager has been collected.
 */
package app.browser.custom

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import nb.common.customtab.CustomTabManager
import java.lang.ref.WeakReference

internal class CustomTabServiceConnection(connectionCallback: CustomTabManager) : CustomTabsServiceConnection() {
    private val connectionCallbackRef: WeakReference<ResultCallback2> = WeakReference(connectionCallback)

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        connectionCallbackRef.get()?.deliver(client)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        connectionCallbackRef.get()?.start()
    }
}
