/*
 * Shows the Selnovik insurance page. It has a Compose body inside a NestedScrollView and a
 * collapsing top header built from a separately inflated header view. onCreateView must set both
 * bindings before onViewCreated runs, because onViewCreated fills the header, configures the app
 * bar and starts screen and scroll tracking. While the view exists it collects the consent view
 * model's state, and a Ready state opens the SSO link through openUrl, which then resets the state
 * to None. Consent screen results come back through a fragment result listener.
 */
package nb.features.topdanmarkinsurance.view

import B0.q0_2
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.appbar.AppBarViewModel
import app.fragment.TopHeaderFragment as BaseFragment
import com.cydalia.ncc.NccTopHeaderButtonContainer
import app.selnovik.insurance.InsuranceViewModel
import consent.InsuranceConsentViewModel
import insurancedatabinding.SelnovikFragmentBinding
import insurancedatabinding.SelnovikHeaderBinding
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nb.features.insurance.R
import platform.EventTracker
import theme.AppTheme
import selnovik.ConsentResultListener
import selnovik.SelnovikScrollHandler
import tracking.ScreenTracking
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.setFragmentResultListener

class SelnovikFragment : BaseFragment() {
    /**
     * Built on first access with no locking (NONE), so access must stay on one thread. It is
     * scoped to the activity's ViewModelStore, so other fragments of the same activity share the
     * instance.
     */
    internal val appBarViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val activity = requireActivity()
        Fr.b_2.a(
            AppBarViewModel::class,
            activity.viewModelStore,
            activity.defaultViewModelCreationExtras,
            null,
            q0_2.b(this),
            null
        )
    }
    /**
     * Scoped to this fragment's ViewModelStore, unlike appBarViewModel.
     */
    internal val insuranceViewModel by lazy(LazyThreadSafetyMode.NONE) {
        Fr.b_2.a(
            InsuranceViewModel::class,
            viewModelStore,
            defaultViewModelCreationExtras,
            null,
            q0_2.b(this),
            null
        )
    }
    /**
     * Fragment-scoped as well; getConsentViewModel returns this same lazy instance.
     */
    internal val consentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        Fr.b_2.a(
            InsuranceConsentViewModel::class,
            viewModelStore,
            defaultViewModelCreationExtras,
            null,
            q0_2.b(this),
            null
        )
    }

    /**
     * Resolved in the property initializer, when the fragment object is constructed.
     */
    private val eventTracker: EventTracker = q0_2.b(this).b(EventTracker::class, null, null)

    /**
     * Relies on onCreateView having set binding and headerBinding; requireNotNull throws
     * IllegalArgumentException otherwise.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val tracker = eventTracker
        ScreenTracking.trackScreenView(this, tracker)
        ScreenTracking.trackScroll(requireNotNull(binding).root, tracker, SelnovikScrollHandler(this))

        val topHeader = NccTopHeaderButtonContainer(requireContext()).apply {
            setImageSource(R.drawable.thc_selnovik_insurance)
            setContent(requireNotNull(headerBinding).root)
            title = resources.getString(faq.model.common.uitoolkit.R.string.G_Insurances)
            preferredHeight =
                resources.getDimensionPixelSize(nb.features.products_common.R.dimen.product_header_height)
            collapsing = true
        }
        showHeader(topHeader, true)
        overlapHelper.header = topHeader

        val appBar = appBarViewModel
        appBar.configureToolbar()
        appBar.setCollapsingHeader(true)

        // The collection runs in the view's lifecycle scope, so it stops when the view is
        // destroyed and starts again with the next view. openUrl's reset to None keeps a new
        // collection from opening the same link twice.
        viewLifecycleOwner.lifecycleScope.launch {
            consentViewModel.state.collect { state ->
                if (state is InsuranceConsentViewModel.SsoLinkState.Ready) {
                    openUrl(state.url)
                }
            }
        }

        // Results published under the key "CustomerConsentInfoFragment" are handled by
        // ConsentResultListener for this fragment.
        setFragmentResultListener("CustomerConsentInfoFragment", ConsentResultListener(this))
    }

    /**
     * Opens the URL through a chooser with an empty title. If no app can handle it, an error
     * notification is shown on this fragment's view. The consent state is reset in both cases.
     */
    fun openUrl(
        url: String
    ) {
        val uri = Uri.parse(url)
        val intent = Intent.createChooser(
            Intent(Intent.ACTION_VIEW, uri),
            ""
        )
        try {
            startActivity(intent)
        } catch (
            e: ActivityNotFoundException
        ) {
            e.toString()
            com.cydalia.ncc.NccNotificationBuilder(view, 0).apply {
                markAsError()
                text = getString(
                    faq.model.common.uitoolkit.R.string.error_general
                )
            }.show()
        }

        // The consent screen goes back to its idle state once the link has been handled.
        getConsentViewModel().mutableState.update { InsuranceConsentViewModel.SsoLinkState.None }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    internal var binding: SelnovikFragmentBinding? = null
    private var headerBinding: SelnovikHeaderBinding? = null

    /**
     * The layout root must be a NestedScrollView with a ComposeView child, otherwise the cast or
     * lookup throws. The header is inflated on its own without attaching and must have a TextView
     * root; onViewCreated later places it in the top header.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val thView = inflater.inflate(
            R.layout.selnovik_fragment,
            container,
            false
        )

        val composeId = R.id.compose
        val composeView: ComposeView? = ViewBindings.findChildViewById(thView, composeId)
        if (composeView == null) {
            val resourceName = thView.resources.getResourceName(composeId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = SelnovikFragmentBinding(
            thView as NestedScrollView,
            composeView
        )

        val headerView = inflater.inflate(
            R.layout.selnovik_header,
            container,
            false
        )
        if (headerView == null) {
            throw NullPointerException("rootView")
        }
        headerBinding = SelnovikHeaderBinding(headerView as TextView)

        requireNotNull(binding).compose.run {
            // The composition is disposed with the view tree's lifecycle owner, so it ends
            // together with this fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(false) {
                    SelnovikContentComposable(this@SelnovikFragment)
                }
            }
        }

        return requireNotNull(binding).root
    }

    fun getConsentViewModel(): InsuranceConsentViewModel {
        return consentViewModel
    }

    /**
     * Bindings are dropped after super so that no views are held once the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        headerBinding = null
    }
}
