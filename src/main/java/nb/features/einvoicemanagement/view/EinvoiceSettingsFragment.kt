/*
 * Shows the e-invoice settings screen as Compose content driven by EInvoiceViewModel's state.
 * onCreateView returns a ComposeView that collects viewModel.state and passes it to
 * EInvoiceViewStateContent, along with a back callback and three empty lambdas. onViewCreated
 * titles the shared app bar and applies edge-to-edge setup. Each onResume launches
 * viewModel.load() in the view lifecycle scope, so the state reloads whenever the screen comes
 * back to the foreground.
 */
package nb.features.einvoicemanagement.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import composeinterop.composeView
import edgetoedge.setupEdgeToEdge
import app.toggles.FeatureToggles
import fragments.BaseFragment
import navigation.popBackOrFinish
import faq.model.common.uitoolkit.R as ToolkitR
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import einvoice.EInvoiceViewModel
import einvoice.ui.EInvoiceViewStateContent
import app.appbar.AppBarViewModel
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import tracking.TrackedScreen

internal class EinvoiceSettingsFragment : BaseFragment(), TrackedScreen {

    /** The screen's view model, lazily resolved; ActionCallback reaches it through this. */
    val viewModelLazy: Lazy<EInvoiceViewModel> = koinViewModel()
    private val viewModel by viewModelLazy
    private val sharedViewModel by activityViewModel<AppBarViewModel>()
    private val featureToggles: FeatureToggles = get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(sharedViewModel) {
            setSubtitleIds(ToolkitR.string.Einvoices_YTA_SettingsHeader, 0)
            showBackButton()
        }
        setupEdgeToEdge(featureToggles)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeView {
            // Recomposes each time the state emits, and the whole value is passed to
            // EInvoiceViewStateContent.
            val selectedYearStr = viewModel.state.collectAsState().value
            EInvoiceViewStateContent(
                selectedYearStr,
                { popBackOrFinish() },
                { },
                { },
                { }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Launched in the view's scope, so loading is cancelled when the view is destroyed;
        // because it runs on every resume, the data reloads after returning from other screens.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.load() }
    }

    /**
     * Fixed tracking category for TrackedScreen; url and text2 report null.
     */
    public override fun getCategory() = "/einvoice-management/settings"
    override val url: String? get() = null
    override val text2: CharSequence? get() = null
}
