/*
 * Shows the insurance screen from the SSO link state held by the fragment's view model, and routes
 * each user action back to the fragment. The state is collected as Compose state, so every new
 * value redraws InsurancesScreen. The explore, consent and phone callbacks build an action object
 * around the fragment and call it at once. The external-link and no-insurances callbacks also fire
 * an analytics event whose key-value data is built in a CustomData object.
 */
package nb.features.topdanmarkinsurance.view

import app.analytics2.Analytics
import analytics.AnalyticsKey
import app.analytics2.CustomData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import app.insurance.ui.InsurancesScreen
import faq.model.common.uitoolkit.R

@Composable
fun SelnovikContentComposable(fragment: SelnovikFragment) {
    // The `by` delegate reads the latest collected value, so each emission from ssoLinkState
    // recomposes this function.
    val state by fragment.insuranceViewModel.ssoLinkState.collectAsState()
    InsurancesScreen(
        uiState = state,
        onExploreInsurancesClick = {
            InsuranceWebappAction(0, fragment, SelnovikFragment::class.java, "openSelnovikMwa", "openSelnovikMwa()V", 0).invoke()
        },
        onViewConsentClick = {
            ConsentInfoAction(0, fragment, SelnovikFragment::class.java, "openConsentView", "openConsentView()V", 0).invoke()
        },
        onSupportPhoneNumberClicked = {
            CallSelnovikAction(
                1, fragment, SelnovikFragment::class.java, "onSupportPhoneNumberClicked",
                "onSupportPhoneNumberClicked(Ljava/lang/String;)V", 0
            ).invoke(it)
        },
        onExternalLinkClicked = {
            fragment.consentViewModel.loadInsuranceDetails(it)
            val data = CustomData()
            data.put(AnalyticsKey.WA_WIDGET_EVENT, "interaction")
            data.put(AnalyticsKey.WA_EVENT_EVENT, "offsite")
            data.put(AnalyticsKey.WA_EVENT_COMPONENT, "Button")
            data.put(AnalyticsKey.WA_EVENT_LABEL, "View insurance")
            data.put(AnalyticsKey.WA_EVENT_MODE, "event")
            Analytics.trackEvent("link-to-topdk", data)
        },
        onNoInsurancesClick = {
            fragment.openUrl("https://www.bank.example/privat/produkter/forsikring/bliv-ringet-op-af-selnovik.html")
            val data = CustomData()
            data.put(AnalyticsKey.WA_WIDGET_EVENT, "interaction")
            data.put(AnalyticsKey.WA_EVENT_COMPONENT, "Button")
            data.put(AnalyticsKey.WA_EVENT_LABEL, "Explore insurances")
            data.put(AnalyticsKey.WA_EVENT_ELEMENT, "link-to-insurances")
            data.put(AnalyticsKey.WA_EVENT_EVENT, "link")
            data.put(AnalyticsKey.WA_EVENT_MODE, "deferred")
            Analytics.trackEvent("insurances-topdk", data)
        },
        analyticsScreenViewTitle = fragment.getString(R.string.G_Insurances)
    )
}
