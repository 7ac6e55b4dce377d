/*
 * Handles the edit button: it logs the click with the provider id, then starts the contact info
 * editing activity from the fragment's activity, using the fragment's context for the Intent.
 */
package app.mellenix.ui

import android.content.Intent
import app.analytics2.Analytics
import app.ui6.FragmentType
import app.mellenix.ui2.MelleNixFragment

internal class EditContactHandler(private val receiver: MelleNixFragment) : () -> Unit {
    public override operator fun invoke() {
        val providerId = this.receiver.getEnrolViewModel().providerState.value.providerId
        Analytics.trackClick("enrol-click-to-pay-details-edit", label = "provider: ${providerId}")
        val context = this.receiver.getContext()
        val activityClass = FragmentType.EDIT_CONTACT_INFO_ACTIVITY.getTargetClass()
        this.receiver.requireActivity().startActivity(Intent(context, activityClass))
    }
}
