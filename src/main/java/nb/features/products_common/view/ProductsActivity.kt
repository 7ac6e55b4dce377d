package nb.features.products_common.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import app.analytics2.InteractionEvent
import app.analytics2.Tracker
import app.os.BundleReader
import app.payments.accounts.Product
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

        applySystemBarStylesDefault(featureToggles)

        setContentView(R.layout.products_activity)

        // Initialize the view-model state before showing this screen.
        viewModel.initialize()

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
            onProductSelected(bundle)
        }

        //  Listen for the Tink PIS provider result
        supportFragmentManager.setFragmentResultListener("tink_pis_provider_result", this) { _, bundle ->
            onPisProviderResult(bundle)
        }

        //  Handle back navigation
        onBackPressedDispatcher.addCallback(this) {
            // While this callback is enabled it takes over every back press, so the view model
            // decides whether the screen closes.
            onBackPressedResult()
        }
    }

    /**
     * A selected product takes priority over the other-bank flag; with neither, the activity
     * finishes without a result.
     */
    private fun onProductSelected(bundle: Bundle) {
        val product = BundleReader.getParcelable(bundle, "result_product_selected", Product::class.java)
        if (product != null) {
            setResult(Activity.RESULT_OK, Intent().putExtra("selected_product", product))
        } else if (bundle.getBoolean("result_other_bank_transfer_selected")) {
            setResult(Activity.RESULT_OK, Intent().putExtra("other_bank_transfer", true))
        }
        finish()
    }

    /** The provider's whole result bundle goes back as the extras. */
    private fun onPisProviderResult(bundle: Bundle) {
        setResult(Activity.RESULT_OK, Intent().putExtras(bundle))
        finish()
    }

    /** Only a back press the toolkit does not handle itself is tracked and closes the screen. */
    private fun onBackPressedResult() {
        if (!handleBackNavigation()) {
            Tracker.trackInteraction("Back", InteractionEvent.ComponentType.BUTTON, null)
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
