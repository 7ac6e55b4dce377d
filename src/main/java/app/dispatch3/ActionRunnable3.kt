package app.dispatch3

import android.view.Surface
import android.view.View
import com.google.firebase.messaging.FirebaseMessaging
import completion.CompletionSource
import faq.model.common.uitoolkit.R
import nb.features.profiletab.view.ProfileTabFragment
import util.SurfaceConsumer

class ActionRunnable3(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val extra: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // kind 0 passes the surface on wrapped in a result object. kind 1 calls a static
                // messaging helper. Other kinds show guidance.
                val result = SurfaceRequestResult(3, extra as Surface)
                (owner as SurfaceConsumer).accept(result)
            }
            1 -> FirebaseMessaging.o(owner as FirebaseMessaging?, extra as CompletionSource<Void?>?)
            else -> {
                val fragment = owner as ProfileTabFragment
                val guidance = fragment.dataStore
                val activity = fragment.requireActivity()
                val description = fragment.requireContext().getString(R.string.ChangeAgreement_Guidance_Description)
                val onDismissed = fragment::braveLixGuidanceDismissed
                // extra is the anchor view and may be null. Dismissing the guidance calls back
                // into the fragment.
                guidance.show(activity, description, extra as View, onDismissed)
            }
        }
    }
}
