/*
 * Starts a phone call to Selnovik through PhoneCallHelper, which handles the call permission, and
 * then records a "link-to-call-topdk" tracking event.
 */
package nb.features.topdanmarkinsurance.view

import D1.s_2
import app.analytics2.Analytics
import analytics.TrackingKey
import analytics.TrackingParameters
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.FunctionReferenceImpl
import app.insurance.ui.PendingAction
import app.ui.util.PhoneCallHelper

/**
 * One-argument function reference. The argument must be the phone number as a String and the
 * receiver a SelnovikFragment, otherwise ClassCastException.
 */
class CallSelnovikAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * The fragment's context is cast to FragmentActivity, so invoking this while the fragment is
     * detached fails. The event is recorded once callWithPermission returns, with no check of its
     * outcome, and Unit is returned as the function result.
     */
    override fun invoke(
        data: Any?
    ): Any? {
        val phoneNumber = data as String
        val fragment = receiver as SelnovikFragment
        PhoneCallHelper.callWithPermission(
            fragment.context as FragmentActivity,
            phoneNumber,
            PendingAction(0, fragment),
            s_2(4, fragment)
        )

        val parameters = TrackingParameters()
        parameters.put(TrackingKey.WA_WIDGET_EVENT, "interaction")
        parameters.put(TrackingKey.WA_EVENT_EVENT, "event")
        parameters.put(TrackingKey.WA_EVENT_COMPONENT, "Button")
        parameters.put(TrackingKey.WA_EVENT_LABEL, "Call Selnovik")
        parameters.put(TrackingKey.WA_EVENT_MODE, "event")
        Analytics.trackEvent("link-to-call-topdk", parameters)
        return Unit
    }

}
