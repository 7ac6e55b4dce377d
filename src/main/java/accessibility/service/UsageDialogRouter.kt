/*
 * Shows one blocking dialog for a BlockingState and picks the dialog class by the state's kind.
 * Geo-blocking, accessibility blocking, reverse-engineering blocking and unverified call
 * notifications each open a different dialog. The accessibility and reverse-engineering branches
 * pass event data through the fragment's arguments Bundle. All branches use one shared fragment
 * tag, and the router checks that tag so a second dialog never stacks on top of the first.
 */
package accessibility.service

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.events.BlockingState
import app.events.CallNotification
import app.dradario.DradaRioDialog
import app.dradario.GeoblockScreen
import app.dradario.OngoingCallBlockDialog
import app.dradario.RootedDeviceScreen
import app.ui6.TrackingService

class UsageDialogRouter: TrackingService {

    override fun route(event: BlockingState, fragmentManager: FragmentManager) {
        // Any fragment already under the shared tag, whichever dialog it is, makes this call do
        // nothing; the new event is dropped, not queued.
        if (fragmentManager.findFragmentByTag("usage_blocking_dialog_tag") == null) {
            // This when is a statement with no else branch, so event kinds not matched below show
            // nothing.
            when (event) {
                BlockingState.IpGeoBlocking -> {
                    // Open GeoblockScreen
                    GeoblockScreen().show(fragmentManager, "usage_blocking_dialog_tag")
                }
                is BlockingState.AccessibilityBlocking -> {
                    // Open DradaRioDialog
                    DradaRioDialog()
                        .apply { arguments = Bundle().apply { putString("fraud-service-name", event.serviceInfo)} }
                        .show(fragmentManager, "usage_blocking_dialog_tag")
                }
                is BlockingState.ReverseEngineeringBlocking -> {
                    // Open RootedDeviceScreen
                    RootedDeviceScreen()
                        .apply { arguments = Bundle().apply { putInt("priority-key", event.priority)} }
                        .show(fragmentManager, "usage_blocking_dialog_tag")
                }
                is CallNotification.UnverifiedCallNotification -> {
                    OngoingCallBlockDialog().show(fragmentManager, "usage_blocking_dialog_tag")
                }
            }
        }
    }
}
