package nb.features.tink_common.provider.view

import B0.q0_2
import app.analytics2.Analytics
import tracking.Interaction
import analytics.TrackedPage
import analytics.TrackingKey
import analytics.TrackingParametersFactory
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
import backpress.BackPressHandler
import basefragments.PresenterFragment
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccError
import listadapter.DelegatingAdapter
import listadapter.SeparatorItem
import listadapter.SeparatorViewHolder
import listadapterbuilders.AdapterBuilderFactory
import nb.common.config.FeatureConfig
import faq.model.common.uitoolkit.FragmentNavigator
import nb.features.tink_common.R
import nb.features.tink_common.authentication.view.TinkAuthenticationActivity
import platform.EventTracker
import scrollhandlers.ScrollEvents
import app.tink.TinkRepository
import tinkdatabinding.TinkProvidersFragmentBinding
import tinkitems.ProviderGroupItem
import tinkitems.ProviderItem
import tinkitems.ProviderNoticeItem
import tinkpresenter.TinkProvidersPresenter
import tinkproviders.AuthenticationResultCallback
import tinkproviders.ProviderBinder
import tinkproviders.ProviderGroupBinder
import tinkproviders.ProviderNoticeBinder
import tinkproviders.TinkProviderErrorFragment
import tinkproviders.TinkProvidersView
import tinkviewholders.ProviderGroupViewHolder
import tinkviewholders.ProviderNoticeViewHolder
import tinkviewholders.ProviderViewHolder
import tinkviewholders.TitleViewHolder
import tracking.ScreenTracking

/**
 * Lists the providers the presenter loads and starts authentication for the one the user picks.
 * The outcome goes back to the host activity through OnProvidersDoneListener.
 */
class TinkProvidersFragment : PresenterFragment(),
    TinkProvidersView,
    TrackedPage {
    /**
     * Set only between onCreateView and onDestroyView. Outside that window getBinding throws.
     */
    private var binding: TinkProvidersFragmentBinding? = null

    private var onboarding = false
    private var adapter: DelegatingAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    override val text2: CharSequence? = null

    /**
     * Assigned in onAttach. Reading it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var onProvidersDoneListener: OnProvidersDoneListener
    interface OnProvidersDoneListener {
        fun onProvidersDone(
            intent: Intent?,
            resultCode: Int
        )
    }

    /**
     * Registered while the fragment is being constructed because Activity Result launchers must be
     * registered before the fragment is STARTED. Registering later throws IllegalStateException.
     */
    private val authenticationLauncher = registerForActivityResult(
        StartActivityForResult(),
        AuthenticationResultCallback(0, this)
    )

    override fun onAttach(
        context: Context
    ) {
        super.onAttach(context)
        // The host activity must implement the listener. Any other host fails here with a
        // ClassCastException instead of later, when a result has to be delivered.
        onProvidersDoneListener = (context as? OnProvidersDoneListener)
            ?: throw ClassCastException(
                "$context must implement OnProvidersDoneListener"
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments and a missing key both mean not onboarding.
        onboarding = arguments?.getBoolean("extra_tink_onboarding") ?: false

        // The adapter and layout manager are created once per fragment instance, so they survive
        // view recreation. onDestroyView detaches them from the old RecyclerView.
        val builder = AdapterBuilderFactory.create(
            SeparatorItem::class.java,
            SeparatorViewHolder::class.java,
            ProviderItem::class.java,
            ProviderViewHolder::class.java
        )
        builder.bind(ProviderItem::class.java, ProviderBinder(this))
        builder.register(ProviderGroupItem::class.java, ProviderGroupViewHolder::class.java)
        builder.bind(ProviderGroupItem::class.java, ProviderGroupBinder(this, 0))
        builder.register(ProviderNoticeItem::class.java, ProviderNoticeViewHolder::class.java)
        builder.bind(ProviderNoticeItem::class.java, ProviderNoticeBinder(this, 0))
        // Integer items are drawn with TitleViewHolder. No binder is registered for them here.
        builder.register(Integer::class.java, TitleViewHolder::class.java)
        adapter = DelegatingAdapter(builder)

        layoutManager = LinearLayoutManager(1).apply { m1(1) }

        B0.B_2.h(requireActivity().onBackPressedDispatcher, this, BackPressHandler(1, this))
    }

    /**
     * Opens TinkAuthenticationActivity for the chosen provider. Its result comes back through
     * AuthenticationResultCallback, not through a return value.
     */
    override fun onProviderSelected(
        item: ProviderItem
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

        // When the item carries a credential, its id is sent together with the reset flag. A
        // credential without an id throws IllegalArgumentException before anything is launched.
        val credential = item.credential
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

        // Tracking runs after the launch, so an exception from launch skips the event.
        authenticationLauncher.launch(intent)

        val parameters = TrackingParametersFactory.create(
            TrackingKey.WA_TINK_BANK,
            "key", "wa_tink_bank",
            "getName(...)"
        )
        // The tracked bank is the provider's display name, not its internal name.
        parameters.putValue("wa_tink_bank", provider.displayName)
        Analytics.trackEvent(
            "Tink-Bank-Select-a-bank",
            Interaction.Type.BUTTON,
            parameters = parameters
        )
    }

    /**
     * Going back from this screen reports a cancel with no intent, so the host receives
     * RESULT_CANCELED.
     */
    override fun clearState() {
        Analytics.trackEvent("Back-Tink-Select-a-Bank", Interaction.Type.BUTTON, null)
        onProvidersDoneListener.onProvidersDone(null, Activity.RESULT_CANCELED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset comes before the title and toolbar setup, so settings left by an earlier screen do
        // not carry over.
        getAppBarViewModel().apply {
            reset()
            setTitle(faq.model.common.uitoolkit.R.string.PFM_Household_SelectProvider_PageTitle, 0)
            configureToolbar()
        }

        (presenter as TinkProvidersPresenter).load(null)
    }

    override fun createPresenter() =
        TinkProvidersPresenter(
            q0_2.b(this).b(TinkRepository::class, null, null),
            q0_2.b(this).b(FeatureConfig::class, null, null)
        )

    /**
     * A null list hides the RecyclerView and leaves the adapter's items untouched. An empty list
     * still shows the RecyclerView.
     */
    override fun showProviders(
        data: List<Any>?,
        scrollState: LinearLayoutManager.d_2?,
        scrollToTop: Boolean
    ) {
        if (data != null) {
            adapter?.let {
                it.setItems(data)
                it.f()
            }

            getBinding().tinkProvidersRecyclerview.isVisible = true
            layoutManager?.l0(scrollState)

            if (scrollToTop) {
                layoutManager?.y0(0)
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
     * The error screen receives the institution id and the same onboarding flag this screen was
     * opened with. It is shown through the parent fragment manager.
     */
    override fun showErrorMessage(
        financialInstitutionId: String
    ) {
        val bundle = Bundle()
        bundle.putString("tink_financial_institution_id", financialInstitutionId)
        bundle.putBoolean("extra_tink_onboarding", onboarding)
        val fragment = TinkProviderErrorFragment()
        fragment.arguments = bundle
        FragmentNavigator.showChild(parentFragmentManager, fragment)
    }

    override fun hideLoading() {
        getBinding().tinkProvidersErrorview.isVisible = true
    }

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
        val errorView: NccError? = E3.b_2.c(root, missingId)
        if (errorView != null) {
            missingId = R.id.tink_providers_recyclerview
            val recyclerView: RecyclerView? = E3.b_2.c(root, missingId)
            if (recyclerView != null) {
                missingId = R.id.tink_providers_waitanimation
                val waitAnimation: NccActivityIndicator? = E3.b_2.c(root, missingId)
                if (waitAnimation != null) {
                    // The layout root must be a FrameLayout, otherwise this cast throws
                    // ClassCastException.
                    binding = TinkProvidersFragmentBinding(
                        root as FrameLayout,
                        errorView,
                        recyclerView,
                        waitAnimation
                    )

                    with(getBinding().tinkProvidersRecyclerview) {
                        // A fixed size lets RecyclerView skip re-measuring itself when item
                        // contents change.
                        setHasFixedSize(true)
                        // The explicit label is needed because inside with(...) the bare names
                        // resolve to the RecyclerView's own layoutManager and adapter.
                        layoutManager = this@TinkProvidersFragment.layoutManager
                        adapter = this@TinkProvidersFragment.adapter
                    }

                    val eventTracker: EventTracker = q0_2.b(this).b(EventTracker::class, null, null)
                    ScreenTracking.trackScroll(getBinding().root, eventTracker, ScrollEvents(1))

                    return getBinding().root
                }
            }
        }
        // Reached only when a lookup returned null. missingId then holds that view's id.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getCategory() = "/tink/select-a-bank"

    override fun getUrl(): String? {
        return null
    }

    override fun onDestroy() {
        (presenter as TinkProvidersPresenter).disposables.e()
        super.onDestroy()
    }

    /**
     * The adapter and layout manager live as long as the fragment, so they are detached here
     * before the binding is dropped. This works because binding is cleared only afterwards.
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
     * Throws IllegalStateException when called outside the view's lifetime, for example from a
     * presenter callback after onDestroyView.
     */
    fun getBinding(
    ): TinkProvidersFragmentBinding =
        binding ?: throw IllegalStateException()

}
