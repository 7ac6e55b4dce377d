/*
 * Lists one card's wearable payment tokens, shown as pending or approved rows. onCreateView
 * inflates the layout, checks its required views, then builds the binding and an adapter that
 * picks a row type by item class. onViewCreated sets the app bar and asks the presenter to
 * initialize. The presenter answers through the WearablesView methods. Signing runs in another
 * activity whose result comes back through the launcher; a success clears the presenter's cache
 * and reloads. The binding exists only from onCreateView to onDestroyView.
 */
package app.wearables3

import B0.q0_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.BaseMvpFragment
import app.insights.uncategorized.InsetsPaddingApplier
import app.common.features.FeatureFlags
import app.tink.sections.ContentBinding
import app.tink.sections.SectionBinding
import app.tink.sections.WearablesFragmentStructure
import app.ui.padding2.applyFragmentEdgeToEdge
import app.ui.padding2.setupEdgeToEdge
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import app.ui.util.NavigationViews
import app.wearables.WearablesService
import app.wearables.presenter.WearablesPresenter
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccError
import com.cydalia.ncc.SnackbarBuilder
import adapter.AdapterRegistry
import adapter.ItemAdapter
import insights2.InsightsVerifyBinder
import selnelio.holders.ApprovedTokenViewHolder
import selnelio.holders.PendingTokenViewHolder
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.authentication.signing.SigningActivity
import nb.features.wearables.R as WearablesResources
import selnelio.TokenRecord
import selnelio.TokenSummary
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBindings
import androidx.activity.addCallback

internal class WearablesFragment : BaseMvpFragment<WearablesView, WearablesPresenter>(), WearablesView {
    /**
     * Resolved when the fragment is constructed; both edge-to-edge helpers use it.
     */
    private val tracker = q0_2.b(this).b(FeatureFlags::class, null, null) as FeatureFlags
    /**
     * Registered in a property initializer, so registration happens before the fragment is
     * created, as the activity result API requires.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), { result ->
            val intent = result.data
            val data = intent?.extras
            val resultStr = data?.let {
                it.getString(SigningActivity.ResultIntents.RESULT)
            }
            // A missing intent, missing extras or a RESULT other than SUCCESS also lead to
            // showError. On success the presenter's cache is cleared before initialize(false), so
            // the reload does not start from data cached before signing.
            if (result.resultCode != 0 || resultStr != SigningActivity.SignerResult.SUCCESS) {
                showError()
            } else {
                (presenter as WearablesPresenter).clearCache()
                (presenter as WearablesPresenter).initialize(false)
            }
        })

    /**
     * Read lazily on first use by createPresenter; a missing card_id throws there.
     */
    private val customerId by lazy {
        // The card id its openers (card settings, the wearables widget) pass as "card_id".
        requireNotNull(requireArguments().getString("card_id"))
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: WearablesFragmentStructure.WearablesFragment? = null

    /**
     * requireNotNull throws IllegalArgumentException when called outside that window.
     */
    fun requireBinding(): WearablesFragmentStructure.WearablesFragment = requireNotNull(binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle, so the callback goes away with the fragment; while
        // active, back presses go to the presenter instead of the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
            true
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        this.getAppBarViewModel().apply {
            showBackButton()
            subtitle = getString(R.string.Cards_Household_Wearables_Devices)
        }
        applyFragmentEdgeToEdge(tracker)
        // Starts in the content state; showLoading later switches between loading and content.
        requireBinding().container.showState(LceContainerLayout.ViewState.CONTENT)
        requireBinding().list.apply {
            layoutManager = LinearLayoutManager(context).apply {
                setOrientation(LinearLayoutManager.VERTICAL)
            }
            adapter = requireBinding().list.adapter as? ItemAdapter
        }
        (presenter as WearablesPresenter).initialize(false)
    }

    override fun showLoading(s: Boolean) {
        requireBinding().container.showState(
            if (s) {
                LceContainerLayout.ViewState.LOADING
            } else {
                LceContainerLayout.ViewState.CONTENT
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the container only supplies layout params.
        val view =
            inflater.inflate(WearablesResources.layout.wearables_fragment, container, false)
        // Every required child view must be present in the inflated layout.
        val id = WearablesResources.Ids.generic_error
        ViewBindings.findChildViewById<NccError>(view, id) ?: run {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val id2 = WearablesResources.Ids.wearables
        val containerLayout = ViewBindings.findChildViewById<LceContainerLayout>(view, id2) ?: run {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id2))
        }
        val id3 = WearablesResources.Ids.wearables_container
        ViewBindings.findChildViewById<LinearLayout>(view, id3) ?: run {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id3))
        }
        val id4 = WearablesResources.Ids.wearables_empty_state
        val emptyView = ViewBindings.findChildViewById<View>(view, id4) ?: run {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id4))
        }
        // The cast throws ClassCastException if the empty state's view is not a LinearLayout.
        val emptySection = SectionBinding(emptyView as LinearLayout)
        val id5 = WearablesResources.Ids.wearables_error_state
        val errorView = ViewBindings.findChildViewById<View>(view, id5) ?: run {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id5))
        }
        val imageId = WearablesResources.Ids.wearables_error_image
        // Searched inside the error view rather than the root, so the image must be a child of the
        // error state.
        ViewBindings.findChildViewById<ImageView>(errorView, imageId) ?: run {
            throw NullPointerException("Missing required view with ID: " + errorView.resources.getResourceName(imageId))
        }
        val errorSection = ContentBinding(errorView as LinearLayout)
        // The layout root itself must be a ScrollView, or this cast throws.
        val scrollView = view as ScrollView
        val id6 = WearablesResources.Ids.wearables_items_rv
        val list = ViewBindings.findChildViewById<RecyclerView>(view, id6) ?: run {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id6))
        }
        val id7 = WearablesResources.Ids.wearables_spinner
        ViewBindings.findChildViewById<NccActivityIndicator>(view, id7) ?: run {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id7))
        }
        binding = WearablesFragmentStructure.WearablesFragment(
            scrollView,
            containerLayout,
            emptySection,
            errorSection,
            list
        )
        // Row layout and view holder are chosen by item class: TokenSummary items become pending
        // rows and TokenRecord items approved rows. Only TokenSummary gets a binder.
        val b = ItemAdapter(AdapterRegistry().apply {
            register(
                TokenSummary::class.java,
                WearablesResources.layout.wearables_pending_item,
                PendingTokenViewHolder::class.java
            )
            register(
                TokenRecord::class.java,
                WearablesResources.layout.wearables_approved_item,
                ApprovedTokenViewHolder::class.java
            )
            setBinder(
                TokenSummary::class.java,
                InsightsVerifyBinder(
                    this@WearablesFragment,
                    1
                )
            )
        })
        requireBinding().list.adapter = b
        requireBinding().root.setupEdgeToEdge(
            tracker,
            InsetsPaddingApplier(2)
        )
        return requireBinding().root
    }

    override fun openSigning(signingOrderId: String) {
        // App bar actions are hidden before signing starts; the outcome arrives in launcher.
        this.getAppBarViewModel().hideActions()
        val intent =
            SigningActivity.SigningIntents.createIntent(
                requireContext(),
                signingOrderId
            )
        launcher.launch(intent)
    }

    /**
     * Also reached from launcher when signing does not succeed. The list is hidden and the error
     * section shown.
     */
    override fun showError() {
        EventUtils.sendEventWithDefaults(
            fragment = this,
            eventPath = "/wearables/payment-devices-error"
        )
        requireBinding().list.visibility = View.GONE
        requireBinding().secondSection.getRoot().visibility = View.VISIBLE
    }

    /**
     * Hides the list and shows the empty section after logging the empty event.
     */
    override fun showEmpty() {
        EventUtils.sendEventWithDefaults(
            fragment = this,
            eventPath = "/wearables/payment-devices-empty"
        )
        requireBinding().list.visibility = View.GONE
        requireBinding().firstSection.getRoot().visibility = View.VISIBLE
    }

    /**
     * Replaces every item and redraws all rows. Nothing is shown if the list's adapter is not an
     * ItemAdapter.
     */
    override fun showItems(items: List<Any>) {
        EventUtils.sendEventWithDefaults(
            fragment = this,
            eventPath = "/wearables/payment-devices"
        )
        requireBinding().list.visibility = View.VISIBLE
        val adapter = requireBinding().list.adapter as? ItemAdapter
        if (adapter != null) {
            adapter.clear()
            adapter.addAll(items)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Reads customerId, so the card_id argument must be present when the presenter is created.
     */
    override fun createPresenter(): WearablesPresenter = WearablesPresenter(
        q0_2.b(this).b(WearablesService::class, null, null) as WearablesService,
        customerId
    )

    /**
     * The snackbar is attached to the activity's navigation content frame, not to this fragment's
     * view.
     */
    override fun showErrorMessage(str: String?) {
        val act = requireActivity()
        val container = NavigationViews.getNavigationContentFrame(act)
        SnackbarBuilder(container, 0).apply {
            prepare()
            message = ErrorMessages.getLocalizedError(R.string.error_default, requireContext(), str)
            show()
        }
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView(). Any requireBinding call after this throws.
        binding = null
        super.onDestroyView()
    }
}
