/*
 * Shows the list of bank providers the user can pick from and starts authentication for the chosen
 * one. onCreate builds the item adapter and layout manager once, onCreateView binds the views and
 * attaches them, and onViewCreated asks ProviderListPresenter to reload. The PfmProvidersView
 * overrides then update the list, the wait animation and the error view, or navigate to
 * TinkProviderTypeFragment. Choosing a provider launches TinkAuthenticationActivity for a result.
 * A back press reports RESULT_CANCELED to the host activity through OnProvidersDoneListener, which
 * onAttach requires the host to implement.
 */
package nb.features.tink_common.provider.view

import B0.q0_2
import app.analytics2.Analytics
import tracking.Interaction
import app.analytics2.ScreenInfo
import analytics.TrackingKey
import analytics.TrackingParameters
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.BaseMvpFragment
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccError
import adapter.ItemAdapter
import adapter.LabelItem
import adapter.SingleDetailFactory
import adapters.AdapterRegistries
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentNavigator
import nb.features.tink_common.R
import nb.features.tink_common.authentication.view.TinkAuthenticationActivity
import platform.EventTracker
import scrollhandlers.ScrollEvents
import app.tink.TinkRepository
import tinkdatabinding.TinkProvidersFragmentBinding
import app.summary.TinkBankLoginGroupView
import app.summary.TinkBankLoginItemView
import app.summary.TinkBranchGroupView
import app.collections.ProviderListPresenter
import app.lambdas.ActivityResultDispatcher
import app.lambdas.ProviderItemBinder
import app.lambdas.ListenerItemBinder
import app.lambdas.ToggleItemBinder
import app.lambdas.TinkProviderTypeFragment
import app.lambdas.PfmProvidersView
import app.ui.items.SelectableItemBinder
import app.ui.items.CollectionStatusBinder
import app.ui.items.SingleTextItemBinder
import app.ui.items.HeaderBinder
import tracking.ScreenTracking
import androidx.viewbinding.ViewBindings
import androidx.activity.addCallback

class TinkProvidersFragment : BaseMvpFragment<PfmProvidersView, ProviderListPresenter>(),
    PfmProvidersView,
    ScreenInfo {
    /**
     * Set only between onCreateView and onDestroyView, which sets it back to null; read it through
     * getBinding, which throws outside that window.
     */
    private var binding: TinkProvidersFragmentBinding? = null

    /**
     * Read from the "extra_tink_onboarding" argument in onCreate and forwarded both to the
     * authentication activity and to TinkProviderTypeFragment.
     */
    private var onboarding = false
    /**
     * Created once in onCreate, so it outlives each view; it is attached to the RecyclerView in
     * onCreateView and detached in onDestroyView.
     */
    private var adapter: ItemAdapter? = null
    /**
     * Like adapter, this is created in onCreate and reused by every view of this fragment, so it
     * must be detached from the old RecyclerView before a new one can take it.
     */
    var layoutManager: LinearLayoutManager? = null
    override fun getText2(): CharSequence? = null

    /**
     * Assigned in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var onProvidersDoneListener: OnProvidersDoneListener
    interface OnProvidersDoneListener {
        fun onProvidersDone(
            intent: Intent?,
            resultCode: Int
        )
    }

    /**
     * Registered as a property initializer, so registration happens before the fragment is
     * created, as the Activity Result API requires; results are handed to
     * ActivityResultDispatcher.
     */
    private val authenticationLauncher = registerForActivityResult(
        StartActivityForResult(),
        ActivityResultDispatcher(0, this)::onActivityResult
    )

    override fun onAttach(
        context: Context
    ) {
        super.onAttach(context)
        // A host that does not implement the listener fails at attach time instead of at the first
        // back press.
        onProvidersDoneListener = (context as? OnProvidersDoneListener)
            ?: throw ClassCastException(
                "$context must implement OnProvidersDoneListener"
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments or no such key, the flag is false.
        onboarding = arguments?.getBoolean("extra_tink_onboarding") ?: false

        // Each item class that can appear in the list is paired with a binder, and setBinder
        // supplies the object that gets this fragment. Integer entries in the data are drawn as
        // headers.
        val builder = AdapterRegistries.registerClassPair(
            LabelItem::class.java,
            SingleDetailFactory::class.java,
            TinkBankLoginItemView::class.java,
            SingleTextItemBinder::class.java
        )
        builder.setBinder(TinkBankLoginItemView::class.java, ProviderItemBinder(this))
        builder.register(TinkBankLoginGroupView::class.java, SelectableItemBinder::class.java)
        builder.setBinder(TinkBankLoginGroupView::class.java, ListenerItemBinder(this, 0))
        builder.register(TinkBranchGroupView::class.java, CollectionStatusBinder::class.java)
        builder.setBinder(TinkBranchGroupView::class.java, ToggleItemBinder(this, 0))
        builder.register(Integer::class.java, HeaderBinder::class.java)
        adapter = ItemAdapter(builder)

        // Orientation 1 is LinearLayoutManager.VERTICAL.
        layoutManager = LinearLayoutManager(requireContext()).apply { setOrientation(1) }

        // The callback is tied to this fragment's lifecycle. A back press then does not pop
        // anything itself; clearState reports the cancellation to the host.
        requireActivity().onBackPressedDispatcher.addCallback(this) { clearState() }
    }

    /**
     * Builds the authentication intent from the chosen provider. When the item already has a
     * credential, its id and a reset flag are added; requireNotNull throws
     * IllegalArgumentException if that credential has no id. The selection is tracked with the
     * provider's display name after launch.
     */
    override fun showProviderDetails(
        item: TinkBankLoginItemView
    ) {
        val intent = Intent(
            context,
            TinkAuthenticationActivity::class.java
        )
        val provider = item.provider
        intent.putExtra(
            "extra_tink_display_name",
            provider.displayName
        )
        intent.putExtra(
            "extra_tink_provider_name",
            provider.name
        )
        intent.putExtra(
            "extra_tink_onboarding",
            onboarding
        )

        val credential = item.status
        if (credential != null) {
            intent.putExtra(
                "extra_tink_credential_id",
                requireNotNull(credential.id)
            )
            intent.putExtra("extra_tink_reset_provider_accounts", true)
        }

        intent.putExtra(
            "extra_tink_access_type",
            provider.accessType
        )

        authenticationLauncher.launch(intent)

        val parameters = TrackingParameters()
        parameters.putString(TrackingKey.WA_TINK_BANK, provider.displayName)
        Analytics.trackInteraction(
            "Tink-Bank-Select-a-bank",
            Interaction.Type.BUTTON,
            customData = parameters
        )
    }

    /**
     * Records the back event, then tells the host that selection was cancelled, with no result
     * intent.
     */
    override fun clearState() {
        Analytics.trackEvent("Back-Tink-Select-a-Bank", Interaction.Type.BUTTON, null)
        onProvidersDoneListener.onProvidersDone(null, Activity.RESULT_CANCELED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cleared first and then given this screen's title and toolbar.
        getAppBarViewModel().apply {
            reset()
            setTitle(faq.model.common.uitoolkit.R.string.PFM_Household_SelectProvider_PageTitle, 0)
            setupToolbar()
        }

        (presenter as ProviderListPresenter).reload(null)
    }

    override fun createPresenter() =
        ProviderListPresenter(
            q0_2.b(this).b(TinkRepository::class, null, null),
            q0_2.b(this).b(AppVariant::class, null, null)
        )

    /**
     * Replaces every item and redraws the whole list. The saved scroll state is restored first, so
     * when scrollToTop is true the jump to position 0 wins over it.
     */
    override fun showProviders(
        data: List<Any?>,
        scrollState: LinearLayoutManager.SavedState?,
        scrollToTop: Boolean
    ) {
        if (data != null) {
            adapter?.let {
                it.setItems(data)
                it.notifyDataSetChanged()
            }

            getBinding().tinkProvidersRecyclerview.isVisible = true
            layoutManager?.onRestoreInstanceState(scrollState)

            if (scrollToTop) {
                layoutManager?.scrollToPosition(0)
            }
        } else {
            getBinding().tinkProvidersRecyclerview.isVisible = false
        }
    }

    override fun setLoading(
        loading: Boolean
    ) {
        getBinding().tinkProvidersWaitanimation.isVisible = loading
    }

    /**
     * Does not show a message here; it opens TinkProviderTypeFragment as a child screen, passing
     * the institution id (possibly null) and the onboarding flag.
     */
    override fun showErrorMessage(
        financialInstitutionId: String?
    ) {
        val bundle = Bundle()
        bundle.putString("tink_financial_institution_id", financialInstitutionId)
        bundle.putBoolean("extra_tink_onboarding", onboarding)
        val fragment = TinkProviderTypeFragment()
        fragment.arguments = bundle
        FragmentNavigator.showChild(parentFragmentManager, fragment)
    }

    override fun hideLoading() {
        getBinding().tinkProvidersErrorview.isVisible = true
    }

    /**
     * Binds the three required children by hand; the root must be a FrameLayout or the cast throws
     * ClassCastException.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(
            R.layout.tink_providers_fragment,
            container,
            false
        )

        // Each required child view is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.tink_providers_errorview
        val errorView: NccError? = ViewBindings.findChildViewById(root, missingId)
        if (errorView != null) {
            missingId = R.id.tink_providers_recyclerview
            val recyclerView: RecyclerView? = ViewBindings.findChildViewById(root, missingId)
            if (recyclerView != null) {
                missingId = R.id.tink_providers_waitanimation
                val waitAnimation: NccActivityIndicator? = ViewBindings.findChildViewById(root, missingId)
                if (waitAnimation != null) {
                    binding = TinkProvidersFragmentBinding(
                        root as FrameLayout,
                        errorView,
                        recyclerView,
                        waitAnimation
                    )

                    with(getBinding().tinkProvidersRecyclerview) {
                        setHasFixedSize(true)
                        // The this@ labels are needed because, inside with(recyclerView), plain
                        // layoutManager and adapter would name the RecyclerView's own properties.
                        layoutManager = this@TinkProvidersFragment.layoutManager
                        adapter = this@TinkProvidersFragment.adapter
                    }

                    val eventTracker: EventTracker = q0_2.b(this).b(EventTracker::class, null, null)
                    ScreenTracking.trackScroll(getBinding().root, eventTracker, ScrollEvents(1))

                    return getBinding().root
                }
            }
        }
        // Reached only when a lookup failed; missingId still holds the id of the view that was not
        // found.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Screen category reported through ScreenInfo.
     */
    override fun getCategory() = "/tink/select-a-bank"

    override fun getUrl(): String? {
        return null
    }

    /**
     * Clears the presenter's disposables before super, so its subscriptions stop with the
     * fragment.
     */
    override fun onDestroy() {
        (presenter as ProviderListPresenter).disposables.clear()
        super.onDestroy()
    }

    /**
     * The shared layout manager and adapter are detached so that the next view's RecyclerView can
     * take them. RecyclerView rejects a layout manager that is still attached elsewhere.
     */
    override fun onDestroyView() {
        getBinding().tinkProvidersRecyclerview.run {
            layoutManager = null
            adapter = null
        }

        binding = null
        super.onDestroyView()
    }

    /**
     * Throws IllegalStateException when called before onCreateView or after onDestroyView.
     */
    fun getBinding(
    ): TinkProvidersFragmentBinding =
        binding ?: throw IllegalStateException()

}
