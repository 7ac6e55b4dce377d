/*
 * Shows the sign-up terms consent screen through MVP, with ConsentEnrolPresenter loading the
 * consent item and driving the screen through SignupTermsView. Accepting calls proceed, which
 * opens MarketingTermsFragment. The arguments it passes depend on this screen's
 * tink_consent_onboarding and tink_onboarding_offer flags. Declining, and the system back press,
 * call goBack. goBack posts false under request_consent_key and then leaves through a BackCallback
 * host or by popping the back stack.
 */
package app.bank.disconnect

import app.appbar.appBar
import app.analytics2.ScreenInfo
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import app.tink.bindings.ConsentFragmentBinding
import app.common.bus.RxBus
import app.callbacks5.BackCallback
import app.ui6.ViewClickBinder
import consent3.ConsentItem
import app.consent7.FeatureDataSource
import app.fragment.BaseMvpFragment
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.replaceFragmentWithBackStack
import faq.model.common.uitoolkit.FragmentTransactions
import app.compose.core.getKoinScope
import app.ui.padding2.EdgeToEdge
import app.consent8.ConsentEnrolPresenter
import app.tink.TinkRepository
import app.ui.util.EventUtils

/**
 * Screen asking the user to accept the Tink sign-up terms.
 */
class SignupTermsFragment : BaseMvpFragment<SignupTermsView, ConsentEnrolPresenter>(), SignupTermsView, ScreenInfo {
    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter throws outside that
     * window.
     */
    private var _binding: ConsentFragmentBinding? = null

    /**
     * Assigned in onAttach only for onboarding without an offer, and preferred by goBack over
     * popping.
     */
    var listener: BackCallback? = null
    val binding get() = requireNotNull(_binding)

    override fun showConsentInfo(consentInfo: ConsentItem) {
        binding.apply {
            customerConsentDetails.text = consentInfo.details
            title.text = consentInfo.description

            firstBullet.setTitle(getText(R.string.PFM_Household_ConsentInfo_Text1).toString())
            firstBullet.setText(getText(R.string.PFM_Household_ConsentInfo_Text2))

            image.setImageResource(nb.features.tink_common.R.drawable.blocks)
            tinkOnboardingContent.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ConsentFragmentBinding.inflate(inflater, container)

        ViewClickBinder.bind(binding.tinkOnboardingPositiveButton) {
            proceed()
        }
        ViewClickBinder.bind(binding.tinkOnboardingNegativeButton) {
            goBack()
        }
        // Retry goes through presenter.load, the same call onViewCreated makes.
        binding.errorScreen.setRetryOnClickListener {
            presenter.load()
        }

        EdgeToEdge.setupEdgeToEdge(binding.root, getKoinScope().get()) { _, _, _ -> false }

        return binding.root
    }

    /**
     * All three dependencies are resolved from the Koin scope at presenter creation.
     */
    override fun createPresenter(): ConsentEnrolPresenter {
        val featureDataSource: FeatureDataSource = getKoinScope().get()
        val tinkRepository: TinkRepository = getKoinScope().get()
        requireArguments().getBoolean("tink_consent_onboarding")
        val rxBus: RxBus = getKoinScope().get()
        return ConsentEnrolPresenter(
            customerConsentsService = featureDataSource,
            tinkService = tinkRepository,
            rxBus = rxBus,
        )
    }

    override fun getCategory(): String = "/tink/signup-terms"

    override fun proceed() {
        // With onboarding=true and offer=true, this screen is popped and MarketingTermsFragment is
        // added under the OnboardServicesActivity tag with both flags true. That screen's dismiss
        // then just pops. With onboarding=true and offer=false, nothing is popped and
        // MarketingTermsFragment gets onboarding=true, offer=false, so it looks up a BackCallback
        // host.
        if (arguments != null && requireArguments().getBoolean("tink_consent_onboarding", false)) {
            val offer = requireArguments().getBoolean(
                "tink_onboarding_offer",
                false,
            )
            if (offer) {
                // popBackStack only enqueues the pop. It runs together with the transaction queued
                // next, so this screen does not stay underneath MarketingTermsFragment.
                parentFragmentManager.popBackStack()
            }
            FragmentTransactions.replaceTagWithBackStack(
                parentFragmentManager,
                MarketingTermsFragment().apply {
                    arguments = bundleOf(
                        "tink_consent_onboarding" to true,
                        "tink_onboarding_offer" to offer,
                    )
                },
                "OnboardServicesActivity",
            )
        } else {
            // Outside onboarding, this screen is always replaced. MarketingTermsFragment gets both
            // flags false, which shows its back button and leaves it without a listener.
            parentFragmentManager.popBackStack()
            parentFragmentManager.replaceFragmentWithBackStack(
                MarketingTermsFragment().apply {
                    arguments = bundleOf(
                        "tink_consent_onboarding" to false,
                        "tink_onboarding_offer" to false,
                    )
                },
            )
        }
    }

    override fun setErrorVisible(isVisible: Boolean) {
        binding.apply {
            errorScreen.visibility = if (isVisible) View.VISIBLE else View.GONE
            // The error screen and the content are mutually exclusive.
            tinkOnboardingContent.visibility = if (isVisible) View.GONE else View.VISIBLE
        }
    }

    override fun getText2(): CharSequence? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Same rule as MarketingTermsFragment: onboarding without an offer needs a BackCallback
        // host, or the screen navigates back at once.
        if (arguments != null && requireArguments().getBoolean("tink_consent_onboarding", false)) {
            if (arguments != null &&
                !requireArguments().getBoolean("tink_onboarding_offer", false)
            ) {
                listener = context as? BackCallback
                if (listener == null) {
                    EventUtils.navigateBack(this)
                }
            }
        }
    }

    override fun setLoading(isLoading: Boolean) {
        binding.apply {
            progressBar.setIndicatorVisible(isLoading)
            // Loading hides the content but not the error screen.
            tinkOnboardingContent.visibility = if (isLoading) View.GONE else View.VISIBLE
        }
    }

    override fun goBack() {
        // Posts false under the key for which MarketingTermsFragment posts true. A waiting
        // listener thus learns that the user declined.
        parentFragmentManager.setFragmentResult(
            "request_consent_key",
            bundleOf(
                "result_consent_key" to false,
            ),
        )
        listener?.let {
            it.onBack()
        } ?: parentFragmentManager.popBackStack()
    }

    override fun getUrl(): String? = null

    /** Opens this screen's link, if it has one, in the device's browser. */
    fun openExternalBrowser() {
        // getUrl always returns null here, so this returns before any activity starts.
        val url = getUrl() ?: return
        startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    }

    override fun onDestroyView() {
        _binding = null
        // Hides the title on leaving, whereas MarketingTermsFragment shows it again.
        appBar().setTitleVisible(false)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(appBar()) {
            // This is the opposite of MarketingTermsFragment: the back button shows only when
            // onboarding is true. Null arguments give no back button.
            if (arguments?.getBoolean("tink_consent_onboarding", false) == true) {
                showBackButton()
            }
            setSubtitle("")
            showActionsPrimary()
            hideSearch(true)
        }
        presenter.load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the system back press behave like the negative button, including the false result.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            goBack()
        }
    }
}
