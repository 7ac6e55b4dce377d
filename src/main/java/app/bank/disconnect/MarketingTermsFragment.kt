/*
 * Shows the marketing consent screen through MVP: ConsentPresenter2 loads the consent item and
 * drives loading, error and close through MarketingTermsView. The positive button launches
 * TinkProvidersActivity and posts true under request_consent_key. The negative button and the
 * system back press both call presenter.dontEnroll. When the launched activity returns, dismiss
 * leaves the screen. The tink_consent_onboarding and tink_onboarding_offer arguments decide
 * whether a back button shows, whether a BackCallback host is used and how dismiss leaves.
 */
package app.bank.disconnect

import app.appbar.appBar
import app.analytics2.ScreenInfo
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import app.tink.bindings.ConsentFragmentBinding
import app.callbacks5.BackCallback
import app.ui6.DebouncedClickListener
import app.ui6.ViewClickBinder
import consent3.ConsentItem
import app.fragment.BaseMvpFragment
import faq.model.common.uitoolkit.R
import nb.features.tink_common.provider.view.TinkProvidersActivity
import app.compose.core.getKoinScope
import app.ui.padding2.EdgeToEdge
import app.consent8.ConsentPresenter2
import app.ui.util.EventUtils

class MarketingTermsFragment :
    BaseMvpFragment<MarketingTermsView, ConsentPresenter2>(), MarketingTermsView, ScreenInfo {

    /**
     * Non-null only between onCreateView and onDestroyView. requireBinding throws for any view
     * call outside that window.
     */
    private var binding: ConsentFragmentBinding? = null
    /**
     * Set in onAttach only for onboarding without an offer. dismiss prefers it over popping the
     * back stack.
     */
    var listener: BackCallback? = null

    /**
     * Registered as a field initializer because registration must happen before the fragment is
     * created. The result code is ignored, so both OK and cancel lead to dismiss.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { dismiss() }

    override fun showConsentInfo(consentInfo: ConsentItem) {
        requireBinding().apply {
            customerConsentDetails.text = consentInfo.details
            title.text = consentInfo.description

            firstBullet.setTitle(getText(R.string.PFM_HH_MarketingConsent_BP1).toString())
            firstBullet.setText(getText(R.string.PFM_HH_MarketingConsent_BP2))

            image.setImageResource(nb.features.tink_common.R.drawable.ic_lightbulb)

            tinkOnboardingContent.visibility = View.VISIBLE
        }
    }

    override fun openProviders() {
        Intent(context, TinkProvidersActivity::class.java).apply {
            putExtra("extra_tink_onboarding", true)
        }.also {
            activityLauncher.launch(it)
        }
        // Posted as soon as the activity is launched, not when it returns. Listeners therefore see
        // true even if the user backs out of the providers screen.
        parentFragmentManager.setFragmentResult(
            "request_consent_key",
            bundleOf("result_consent_key" to true),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(appBar()) {
            // A null arguments bundle gives null here, not false, so no back button shows.
            // Arguments without the key give false, so the back button shows.
            if (arguments?.getBoolean("tink_consent_onboarding", false) == false) {
                showBackButton()
            }
            setSubtitle("")
            showActionsPrimary()
            hideSearch(false)
        }
        // Loading starts only after the binding exists, so presenter callbacks can reach the
        // views.
        presenter.loadConsentInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ConsentFragmentBinding.inflate(inflater, container)
        with(requireBinding()) {
            ViewClickBinder.bind(tinkOnboardingPositiveButton) {
                openProviders()
            }
            ViewClickBinder.bind(tinkOnboardingNegativeButton) {
                presenter.dontEnroll()
            }
            errorScreen.setRetryOnClickListener(
                DebouncedClickListener {
                    presenter.loadConsentInfo()
                },
            )

            EdgeToEdge.setupEdgeToEdge(root, getKoinScope().get()) { _, _, _ -> false }
        }

        return requireBinding().root
    }

    override fun createPresenter(): ConsentPresenter2 {
        // requireArguments throws when no bundle was set. This screen therefore needs arguments,
        // unlike the null-tolerant checks elsewhere.
        return ConsentPresenter2(
            customerConsentsService = getKoinScope().get(),
            variant = getKoinScope().get(),
            finishWhenAccepted = requireArguments().getBoolean("tink_consent_onboarding"),
        )
    }

    override fun getCategory(): String = "/tink/signup-marketing-terms"

    override fun setErrorVisible(isVisible: Boolean) {
        requireBinding().apply {
            errorScreen.visibility = if (isVisible) View.VISIBLE else View.GONE
            // The error screen and the content are mutually exclusive.
            tinkOnboardingContent.visibility = if (isVisible) View.GONE else View.VISIBLE
        }
    }

    override fun getText2(): CharSequence? = null

    private fun requireBinding() = requireNotNull(binding)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // For onboarding=true and offer=false, the host must implement BackCallback. If it does
        // not, the screen navigates back straight away.
        if (arguments != null && requireArguments().getBoolean("tink_consent_onboarding")) {
            if (arguments != null && !requireArguments().getBoolean(
                    "tink_onboarding_offer",
                )
            ) {
                listener = context as? BackCallback
                if (listener == null) {
                    EventUtils.navigateBack(this)
                }
            }
        }
    }

    private fun dismiss() {
        // For no arguments or offer=false, dismiss calls listener.onBack if a listener is set and
        // pops the back stack otherwise. For offer=true it always pops.
        if (arguments == null || !requireArguments().getBoolean(
                "tink_onboarding_offer",
                false,
            )
        ) {
            listener?.let {
                it.onBack()
            } ?: parentFragmentManager.popBackStack()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    override fun setLoading(isLoading: Boolean) {
        requireBinding().apply {
            progressBar.setIndicatorVisible(isLoading)
            // Loading hides the content but leaves the error screen's visibility unchanged.
            tinkOnboardingContent.visibility = if (isLoading) View.GONE else View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle. Back presses therefore go to
        // dontEnroll instead of the default pop only while the fragment is active.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.dontEnroll()
        }
    }

    override fun onDestroyView() {
        this.binding = null
        // Shows the title again; SignupTermsFragment hides it in its own onDestroyView.
        appBar().setTitleVisible(true)
        super.onDestroyView()
    }

    override fun close() {
        parentFragmentManager.popBackStack()
    }

    override fun getUrl(): String? {
        return null
    }
}
