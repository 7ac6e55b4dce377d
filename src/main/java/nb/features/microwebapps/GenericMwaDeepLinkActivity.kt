/*
 * Opens a micro web app from an /mwa/ deep link and then closes itself. The route comes from the
 * "webapp" extra or, failing that, from the link path after "/mwa/". For example, "/mwa/shop/cart"
 * gives route "shop/cart" and a "baseurl" of baseUrl() followed by "shop/cart".
 */
package nb.features.microwebapps

import android.os.Bundle
import androidx.core.os.bundleOf
import navigation.WebAppLauncher
import faq.model.common.uitoolkit.AppDeepLink
import faq.model.common.uitoolkit.NbUiToolkitActivity
import org.koin.java.KoinJavaComponent
import app.common.features.MicroWebAppsUrlFactory

@AppDeepLink(value = ["/mwa/{a}", "/mwa/{a}/{b}", "/mwa/{a}/{b}/{c}", "/mwa/{a}/{b}/{c}/{d}"])
class GenericMwaDeepLinkActivity : NbUiToolkitActivity() {

    @JvmField
    val baseUrlProvider: MicroWebAppsUrlFactory = KoinJavaComponent.get(MicroWebAppsUrlFactory::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            // A link from outside carries the route as its path after /mwa/ (the template's {a}/{b}/{c}/{d}).
            val route = intent.extras?.getString("webapp") ?: intent.data?.path?.removePrefix("/mwa/")
            // A blank or missing route launches nothing.
            if (!route.isNullOrBlank()) {
                WebAppLauncher.launch(
                    this, bundleOf("baseurl" to (baseUrlProvider.baseUrl() + route)), false
                )
            }
            // The activity finishes whether or not a web app was launched.
            finish()
        }
    }
}
