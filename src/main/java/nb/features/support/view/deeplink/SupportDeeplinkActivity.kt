/*
 * Routes the /support/{service_type} deep link by reading the deep-link flag, service type and
 * navigationId from the launch extras. The pair of the flag set and type "goto_true_calling" hosts
 * a CallFullPageFragment. Every other combination, including absent extras, closes the activity
 * without showing anything.
 */
package nb.features.support.view.deeplink

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.cydalia.internal.CallFullPageFragment
import faq.model.common.uitoolkit.AppDeepLink
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit

@AppDeepLink("/support/{service_type}?navigationId={navigationId}")
class SupportDeeplinkActivity : NbUiToolkitActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(View.NO_ID)

        viewModel.initialize()

        // Deeplink data
        intent.extras?.let { bundle ->
            val isDeeplink = bundle.getBoolean("is_deep_link_flag", false)
            val serviceType = bundle.getString("service_type")
            val navigationId = bundle.getString("navigationId")

            // Both the deep-link flag and a non-null service type are required; a missing one
            // finishes the activity.
            if (isDeeplink && serviceType != null) {
                when (serviceType) {
                    "goto_true_calling" -> {
                        // On recreation the fragment manager restores the existing fragment, so
                        // adding one here would create a duplicate.
                        if (savedInstanceState == null) {
                            val fragment = CallFullPageFragment()
                            // navigationId may be null and is passed through unchanged as the
                            // entrance id.
                            fragment.arguments = bundleOf("extra_call_entrance_id" to navigationId)
                            supportFragmentManager.addFragmentAndCommit(fragment)
                        }
                    }
                    else -> finish()
                }
            } else {
                finish()
            }
        } ?: finish()
    }
}
