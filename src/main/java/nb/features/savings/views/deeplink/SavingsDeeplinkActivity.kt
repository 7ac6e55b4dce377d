/*
 * Routes a savings deep link. When the intent carries is_deep_link_flag, it maps service_type to a
 * route and passes the route, with the optional executed flag, to DeeplinkNavigator. The activity
 * finishes in every case.
 */
package nb.features.savings.views.deeplink

import android.os.Bundle
import presenter.resolveDefault
import savings.unsupported.DeeplinkNavigator
import faq.model.common.uitoolkit.AppDeepLink
import faq.model.common.uitoolkit.NbUiToolkitActivity

@AppDeepLink("/savings/{service_type}?executed={executed}")
class SavingsDeeplinkActivity :
    NbUiToolkitActivity() {
    val navigator: DeeplinkNavigator = resolveDefault(DeeplinkNavigator::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(-1)
        viewModel.initialize()

        val extras = intent.extras
        if (extras != null && extras.getBoolean("is_deep_link_flag", false)) {
            val serviceType = extras.getString("service_type")
            // executed stays null when the key is absent, so a missing flag is told apart from
            // false. DeepLinkDispatch hands the link's query parameters on as strings.
            val executed = extras.takeIf {
                it.containsKey("executed")
            }?.getString("executed")?.toBoolean()

            // Only price-alerts and research-alerts have routes; any other or missing type
            // finishes without navigating. For example, service_type "price-alerts" with executed
            // "TRUE" gives navigate(this, "/savings/price-alerts", true), because toBoolean
            // ignores case and any other text gives false.
            val route = when (serviceType) {
                "price-alerts" -> "/savings/price-alerts"
                "research-alerts" -> "/savings/research-alerts"
                else -> {
                    finish()
                    return
                }
            }
            // No handlers are passed to subscribe, and the activity finishes right after it starts
            // the navigation.
            navigator.navigate(this, route, executed).subscribe()
        }
        finish()
    }
}
