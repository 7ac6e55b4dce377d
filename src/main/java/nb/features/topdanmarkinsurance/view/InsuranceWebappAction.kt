/*
 * Opens the insurance micro web app from the Selnovik insurance page and records the matching
 * tracking event.
 */
package nb.features.topdanmarkinsurance.view

import app.analytics2.Analytics
import analytics.TrackingKey
import analytics.TrackingParameters
import android.os.Bundle
import kotlin.jvm.internal.FunctionReferenceImpl
import navigation.FragmentDestination
import faq.model.common.uitoolkit.FragmentNavigator
import app.common.features.MicroWebAppsUrlFactory
import org.koin.java.KoinJavaComponent

/**
 * Zero-argument function reference whose receiver must be a SelnovikFragment, otherwise
 * ClassCastException. Invoking it opens the insurance web app and records a widget event.
 */
class InsuranceWebappAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    /**
     * The base URL is fetched from Koin on every invoke, and KoinJavaComponent.get throws if no
     * MicroWebAppsUrlFactory is defined. The web app fragment gets the base URL and the product
     * path as two separate arguments. Navigation goes through the activity's fragment manager, and
     * the event uses the same "insurances-topdk" name as ConsentInfoAction.
     */
    override fun invoke(): Any? {
        val fragment = receiver as SelnovikFragment
        val webAppFragment = FragmentDestination.MICRO_WEBAPPS_FRAGMENT.createFragment()
        val bundle = Bundle()
        bundle.putString(
            "baseurl",
            KoinJavaComponent.get<MicroWebAppsUrlFactory>(MicroWebAppsUrlFactory::class.java).baseUrl()
        )
        bundle.putString(
            "webapp",
            "services/productId/HHDK6001?ndm=true"
        )
        webAppFragment.arguments = bundle
        FragmentNavigator.navigateTo(
            fragment.requireActivity().supportFragmentManager,
            webAppFragment
        )

        val parameters = TrackingParameters()
        parameters.put(TrackingKey.WA_WIDGET_EVENT, "interaction")
        parameters.put(TrackingKey.WA_EVENT_COMPONENT, "Button")
        parameters.put(TrackingKey.WA_EVENT_LABEL, "Explore insurances")
        parameters.put(TrackingKey.WA_EVENT_ELEMENT, "link-to-insurances")
        parameters.put(TrackingKey.WA_EVENT_EVENT, "link")
        parameters.put(TrackingKey.WA_EVENT_MODE, "deferred")
        Analytics.trackEvent("insurances-topdk", parameters)
        return Unit
    }

}
