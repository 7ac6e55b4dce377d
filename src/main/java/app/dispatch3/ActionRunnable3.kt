/*
 * Runs a guidance action for a ProfileTabFragment, chosen by kind. The fragment's dataStore shows
 * the agreement-change description anchored to the View passed as extra. Its dismissal is reported
 * back to the same fragment.
 */
package app.dispatch3

import android.view.View
import faq.model.common.uitoolkit.R
import nb.features.profiletab.view.ProfileTabFragment

class ActionRunnable3(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val extra: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Kinds 0 and 1 came from library internals: see ActionRunnable3LibraryArms. Other
            // kinds show guidance.
            0, 1 -> throw IllegalArgumentException("Unknown kind $kind")
            else -> {
                // owner must be a ProfileTabFragment and extra a View, or the casts here and below
                // throw ClassCastException.
                val fragment = owner as ProfileTabFragment
                val guidance = fragment.dataStore
                val activity = fragment.requireActivity()
                val description = fragment.requireContext().getString(R.string.ChangeAgreement_Guidance_Description)
                // A bound reference, so the dismissal callback reaches this exact fragment
                // instance.
                val onDismissed = fragment::braveLixGuidanceDismissed
                guidance.show(activity, description, extra as View, onDismissed)
            }
        }
    }
}
