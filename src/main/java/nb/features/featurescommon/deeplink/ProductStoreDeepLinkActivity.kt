/*
 * Handles "/services/{service_type}/{item_id}" deep links by building a relative web app path from
 * the item id and passing it to navigateToWebApp. That method either posts the full URL over the
 * event bus and brings the micro web apps screen forward, or opens a main fragment screen with the
 * path in its arguments. Only the service types "productId" and "categoryId" lead anywhere. Blank
 * ids, other types and intents without the deep link flag just finish.
 */
package nb.features.featurescommon.deeplink

import app.analytics2.Analytics
import android.content.Intent
import android.os.Bundle
import bundles.bundleOf
import app.events.HybridDeeplinkEvent
import faq.model.common.uitoolkit.AppDeepLink
import faq.model.common.uitoolkit.NbUiToolkitActivity
import routes.AppRoute
import scopes.KoinScopes
import util.Strings
import app.common.features.MicroWebAppsUrlFactory

@AppDeepLink("/services/{service_type}/{item_id}")
class ProductStoreDeepLinkActivity : NbUiToolkitActivity() {

    /**
     * Taken from the Koin scope of this activity; its base URL is used by both branches of
     * navigateToWebApp.
     */
    @JvmField
    val microWebAppsUrlFactory: MicroWebAppsUrlFactory =
        KoinScopes.scopeOf(this).get(MicroWebAppsUrlFactory::class, null, null) as MicroWebAppsUrlFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(-1)
        this.viewModel.initialize()

        if (this.intent.getBooleanExtra("is_deep_link_flag", false)) {
            val extras = this.intent.extras
            val extraItemId: String? = extras?.getString("item_id")
            // A missing or blank id finishes before any navigation or analytics.
            if (extraItemId.isNullOrBlank()) {
                finish()
                return
            }

            when {
                // For example, service_type "productId" with item_id "42" gives
                // "services/productId/42?ndm=true" and the event "productstore-product".
                this.intent.extras?.getString("service_type") == "productId" -> {
                    this.navigateToWebApp(
                        "services/productId/${this.intent.extras?.getString("item_id")}?ndm=true",
                        "productstore-product"
                    )
                }
                this.intent.extras?.getString("service_type") == "categoryId" -> {
                    this.navigateToWebApp(
                        "services/categoryId/${this.intent.extras?.getString("item_id")}?ndm=true",
                        "productstore-category"
                    )
                }
            }
            // Finishes after either branch, and also when neither service type matched.
            finish()
            return
        }
        finish()
    }

    /**
     * webAppId is a path relative to the factory's base URL. Mode 1 joins the two into one URL
     * with a "/" between them, while the other branch passes them separately. Only the non-mode-1
     * branch records analytics.
     */
    fun navigateToWebApp(webAppId: String, analyticsEvent: String) {
        // Mode 1 hands the web app URL to the micro web apps screen over the event bus
        if (appConfig.mode() == 1) {
            eventBus.post(HybridDeeplinkEvent(Strings.concat(microWebAppsUrlFactory.baseUrl(), "/$webAppId")))
            val intent = Intent(this, AppRoute.MICRO_WEBAPPS_ACTIVITY.activityClass)
            // Brings an existing instance of the screen to the front instead of stacking a new
            // one.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
        } else {

            Analytics.trackEvent("pushnotification-option-navigate-selected", analyticsEvent)
            val intent = Intent(this, AppRoute.MAIN_FRAGMENT_ACTIVITY.activityClass)

            // The outer bundle names the fragment class to host, and the nested bundle becomes
            // that fragment's own arguments.
            val args = bundleOf(
                "EXTRA_MAIN_FRAGMENT_CLASS_NAME" to "nb.features.microwebapps.view.CalvaFenFragment",
                "EXTRA_IS_BOTTOM_NAVIGATION_SHOWN" to true,
                "EXTRA_MAIN_FRAGMENT_EMPTY_TITLE" to true,
                "EXTRA_MAIN_FRAGMENT_ARGUMENTS" to
                        bundleOf(
                            "webapp" to webAppId,
                            "baseurl" to microWebAppsUrlFactory.baseUrl(),
                            "show_actionbar" to "false"
                        )
            )
            intent.putExtras(args)
            startActivity(intent)
        }
    }
}
