package nb.features.products_common.view

import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragment
import faq.model.common.uitoolkit.findFragment
import nb.features.products_common.R
import app.ui.widgets.ProductsFragment
import systembars.applySystemBarStylesDefault
import v2.BundleBuilder

/**
 *  Products activity.
 */

class ProductsActivity: NbUiToolkitActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        applySystemBarStylesDefault(systemBarStyle)

        setContentView(R.layout.products_activity)

        // Initialize the view-model state before showing this screen.
        viewModel.init()

        val fragment: Fragment?

        // When the activity is started for the first time we need to initialize the
        // fragment and it's arguments
        if (null == savedInstanceState) {

            fragment = ProductsFragment()

            // Without extras an empty bundle is used, so the fragment always gets non-null
            // arguments.
            val arguments = intent.extras ?: BundleBuilder.emptyBundle()
            fragment.setArguments(arguments)

            supportFragmentManager.addFragment(fragment)
                .i()

        // When the activity is re-created the fragment is re-created automatically
        } else {
            // After re-creation the fragment manager is expected to hold a ProductsFragment; if
            // none is found, the cast on null throws.
            fragment = supportFragmentManager.findFragment(ProductsFragment::class.java) as ProductsFragment
        }

        // Set the title
        val viewTitleResId = intent?.getIntExtra("view_title", DEFAULT_VALUE) ?: DEFAULT_VALUE
        // Android never uses 0 as a resource id, so 0 means no title was passed and the title is
        // cleared instead.
        if (viewTitleResId != DEFAULT_VALUE) setTitle(viewTitleResId)
        else title = ""

        //  Listen for product selection
        supportFragmentManager.setFragmentResultListener("request_select_product", this) { _, bundle ->
            viewModel.onProductSelected(bundle)
        }

        //  Listen for the Tink PIS provider result
        supportFragmentManager.setFragmentResultListener("tink_pis_provider_result", this) { _, bundle ->
            viewModel.onPisProviderResult(bundle)
        }

        //  Handle back navigation
        onBackPressedDispatcher.addCallback(this) {
            // While this callback is enabled it takes over every back press, so the view model
            // decides whether the screen closes.
            viewModel.onBackPressed()
        }
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
