package nb.features.tink_common.pis.view

import app.payments2.PisProviderInfo
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The reference TinkPisProvidersFragment::onProviderSelected that the provider list calls with
 * the picked provider: the receiver must be the TinkPisProvidersFragment, which handles the pick
 * as its ProviderSelectionHandler does.
 */
class DataProcessor(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(provider: Any?): Any? {
        ProviderSelectionHandler(receiver as TinkPisProvidersFragment).invoke(provider as PisProviderInfo)
        return Unit
    }
}
