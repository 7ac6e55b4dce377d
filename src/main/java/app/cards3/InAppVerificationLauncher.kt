/*
 * Starts the wallet app's in-app verification of a Google Pay token. It is a callable reference
 * bound to a CardSettingsFragment and takes the token reference id and payment network as its two
 * arguments. The activation intent is built from these, the app's package name and a Gson instance
 * from Koin.
 */
package app.cards3

import app.googlepay.EnrolmentDetails
import com.google.gson.Gson
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import nb.features.cards.model.InAppVerificationPayload
import org.koin.android.ext.android.get

class InAppVerificationLauncher(
    arity: Int,
    boundReceiver: Any?,
    ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, ownerClass, name, signature, flags),
    Function2<String, EnrolmentDetails, Any?> {
    override fun invoke(
        token: String,
        details: EnrolmentDetails,
    ) {
        // Throws ClassCastException when the reference is bound to anything other than a
        // CardSettingsFragment.
        val fragment = receiver as CardSettingsFragment
        val packageName = fragment.requireActivity().packageName
        val api = fragment.get<Gson>()
        val intent =
            InAppVerificationPayload.buildActivationIntent(
                tokenReferenceId = token,
                paymentNetwork = details,
                pkgName = packageName,
                gson = api,
            )
        // When no intent is built, nothing is started.
        if (intent != null) {
            fragment.startActivity(intent)
        }
    }
}
