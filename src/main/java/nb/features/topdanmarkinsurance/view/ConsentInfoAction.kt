/*
 * Opens the customer consent info screen from the Selnovik insurance page and records the matching
 * tracking event.
 */
package nb.features.topdanmarkinsurance.view

import app.analytics2.Analytics
import analytics.TrackingKey
import analytics.TrackingParameters
import androidx.core.os.bundleOf
import kotlin.jvm.internal.FunctionReferenceImpl
import navigation.FragmentDestination
import faq.model.common.uitoolkit.FragmentNavigator

/**
 * Zero-argument function reference whose receiver must be a SelnovikFragment. Invoking it opens
 * the customer consent info screen and records a widget event.
 */
class ConsentInfoAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    /**
     * Navigation uses the activity's supportFragmentManager, not a child manager, so the consent
     * screen replaces the page at activity level. It gets "top-dk" under
     * "consentCategoryConsentView". The event shares its name "insurances-topdk" with
     * InsuranceWebappAction; the two differ by label and element.
     */
    override fun invoke(): Any? {
        val fragmentManager = (receiver as SelnovikFragment).requireActivity().supportFragmentManager
        val consentFragment = FragmentDestination.CUSTOMER_CONSENT_INFO_FRAGMENT.createFragment()
        consentFragment.arguments = bundleOf("consentCategoryConsentView" to "top-dk")
        FragmentNavigator.navigateTo(fragmentManager, consentFragment)

        val parameters = TrackingParameters()
        parameters.put(TrackingKey.WA_WIDGET_EVENT, "interaction")
        parameters.put(TrackingKey.WA_EVENT_COMPONENT, "Button")
        parameters.put(TrackingKey.WA_EVENT_LABEL, "View consent")
        parameters.put(TrackingKey.WA_EVENT_ELEMENT, "link-to-consent")
        parameters.put(TrackingKey.WA_EVENT_EVENT, "link")
        parameters.put(TrackingKey.WA_EVENT_MODE, "deferred")
        Analytics.trackEvent("insurances-topdk", parameters)
        return Unit
    }

}
