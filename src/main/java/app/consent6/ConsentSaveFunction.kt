/*
 * Adapts a function reference into a five-argument call to trackInteraction on the bound
 * Analytics.Tracker. A null fourth argument becomes an empty string, null is passed in the
 * tracker's fifth slot, and the custom data goes last. A bound receiver that is not a Tracker
 * throws ClassCastException.
 */
package app.consent6

import app.analytics2.Analytics
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import kotlin.jvm.internal.AdaptedFunctionReference

class ConsentSaveFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : AdaptedFunctionReference(arity, boundReceiver, owner, name, signature, flags),
    Function5<String, InteractionEvent.ComponentType, String?, String?, CustomData?, Any?> {

    override fun invoke(
        p0: String,
        p1: InteractionEvent.ComponentType,
        p2: String?,
        p3: String?,
        p4: CustomData?
    ) {
        (receiver as Analytics.Tracker).trackInteraction(p0, p1, p2, p3 ?: "", null, p4)
    }
}
