/*
 * Shows a KYC recommendation with a title, a description, skip and confirm buttons and a wait
 * indicator, and acts as the KycView that a KycPresenter drives. The first KycStatus comes from
 * saved state or from the "recommendation" argument and goes to updateEligibility. The presenter
 * then answers through showIntro, setLoading, showForcedKyc, openKycUrl and the other view
 * methods. Every way out goes to the host's LifecycleCallbacks: showConfirmation ends the screen
 * as OK and navigateBack ends it as cancelled. The binding exists only from onCreateView to
 * onDestroyView.
 */
package nb.features.recommendation.view

import app.analytics2.ScreenInfo
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.offer.fullpage.CallbackHandler
import androidx.activity.OnBackPressedCallback
import app.fragment.BaseMvpFragment
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.SnackbarBuilder
import databinding.RecommendationDetailsBinding
import edgetoedge.applyFragmentEdgeToEdge
import edgetoedge.setupEdgeToEdge
import app.compose.core.ComposeUtils
import app.compose.core.PhoneContactUtils
import app.common.features.FeatureFlags
import kyc.KycPresenter
import kyc.KycView
import kyc.KycResponseErrorConsumer
import app.dispatch8.FragmentCallbacks
import session.SessionManager
import nb.common.config.AppVariant
import nb.common.customtab.CustomTabActivity
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.recommendation.R
import app.session2.NetworkUtils
import app.callbacks5.LifecycleCallbacks
import app.profiletab.consent.SwitchPaddingInsetsApplier
import app.recommendations.ImageLoader
import app.ui.callbacks.AccountSelector
import app.solo.migration.KycStatus
import app.subjecttoken.ThreadApi
import app.ui.util.ActivityUtils
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils

class RecommendationFragment : BaseMvpFragment<KycView, KycPresenter>(), KycView,
    ScreenInfo {

    /**
     * Set in onAttach. It must be set before showConfirmation or navigateBack run, or those calls
     * throw UninitializedPropertyAccessException.
     */
    lateinit var callback: LifecycleCallbacks

    /**
     * Non-null only while the view exists. Code that needs the views goes through requireBinding.
     */
    var binding: RecommendationDetailsBinding? = null
    /**
     * Stays false until the first onResume, so that first resume only sets it. Each later resume
     * that has a connection reloads the status, for example after returning from the custom tab
     * that openKycUrl opens. Once set, it is never reset to false.
     */
    var awaitingReturn = false
    /**
     * Passed to setupEdgeToEdge in onCreateView and to applyFragmentEdgeToEdge in onViewCreated.
     */
    val analytics: FeatureFlags = PhoneContactUtils.getKoinScope(this).b(
        FeatureFlags::class,
        null,
        null
    )

    /** The session, which logs the user out. */
    fun logoutManager(): SessionManager = PhoneContactUtils.getKoinScope(this).b(
        SessionManager::class,
        null,
        null
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement LifecycleCallbacks fails here at attach time instead of
        // on the first exit from the screen.
        callback = context as? LifecycleCallbacks
            ?: throw ClassCastException("$context must implement OnboardingKycView")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate with this fragment as owner, so back presses go to the
        // CallbackHandler and do not reach the default back behaviour while this fragment is the
        // owner.
        ComposeUtils.addBackCallback(
            requireActivity().onBackPressedDispatcher,
            this,
            { CallbackHandler(8, this@RecommendationFragment)(this) },
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val contentView = inflater.inflate(
            R.layout.recommendation_details_fragment,
            container,
            false
        )

        // Each required child is looked up, and a missing one throws NullPointerException that
        // names its resource. A layout that does not match therefore fails here and not on first
        // use.
        val confirmButton =
            ViewBindings.findChildViewById<NccButton>(contentView, R.id.recommendation_details_confirm_button)
        if (confirmButton == null) {
            throw NullPointerException(
                "Missing required view with ID: ${contentView.resources.getResourceName(
                    R.id.recommendation_details_confirm_button
                )}"
            )
        }
        // The root is cast to LinearLayout and fills two of the binding's slots.
        val linearLayout = contentView as LinearLayout

        val skipButton =
            ViewBindings.findChildViewById<NccButton>(contentView, R.id.recommendation_details_skip_button)
        if (skipButton == null) {
            throw NullPointerException(
                "Missing required view with ID: ${contentView.resources.getResourceName(
                    R.id.recommendation_details_skip_button
                )}"
            )
        }

        val waitAnimation =
            ViewBindings.findChildViewById<NccActivityIndicator>(contentView, R.id.recommendation_details_wait_animation)
        if (waitAnimation == null) {
            throw NullPointerException(
                "Missing required view with ID: ${contentView.resources.getResourceName(
                    R.id.recommendation_details_wait_animation
                )}"
            )
        }

        // The icon is only checked for presence; the binding never receives it.
        if (ViewBindings.findChildViewById<ImageView>(contentView, R.id.recommendation_icon) == null) {
            throw NullPointerException(
                "Missing required view with ID: ${contentView.resources.getResourceName(
                    R.id.recommendation_icon
                )}"
            )
        }

        val textRecommendationDesc =
            ViewBindings.findChildViewById<TextView>(contentView, R.id.recommendation_text_desc)
        if (textRecommendationDesc == null) {
            throw NullPointerException(
                "Missing required view with ID: ${contentView.resources.getResourceName(
                    R.id.recommendation_text_desc
                )}"
            )
        }

        val textRecommendationTitle =
            ViewBindings.findChildViewById<TextView>(contentView, R.id.recommendation_title)
        // Unlike the checks above, the success path sits inside this branch. A missing title falls
        // through to the throw at the end.
        if (textRecommendationTitle != null) {
            binding = RecommendationDetailsBinding(
                linearLayout,
                confirmButton,
                linearLayout,
                skipButton,
                waitAnimation,
                textRecommendationDesc,
                textRecommendationTitle
            )
            val view = binding!!.root
            // Resets the host toolbar's progress, shows its primary actions and applies the
            // default status bar look before the view is returned.
            val toolbarController = hostViewModel
            val activity = requireActivity()
            //init toolbar
            toolbarController.resetProgress()
            toolbarController.showActionsPrimary()
            ActivityUtils.applyDefaultStatusBarAppearance(activity)

            // requireBinding cannot throw here because binding was assigned just above.
            val container = requireBinding().recommendationDetailsContainer
            container.setupEdgeToEdge(
                analytics,
                SwitchPaddingInsetsApplier(4)
            )

            return view
        }
        throw NullPointerException(
            "Missing required view with ID: ${contentView.resources.getResourceName(
                R.id.recommendation_title
            )}"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hostViewModel.showActionsPrimary()
        hostViewModel.setSubtitleIds(UiToolkitR.string.Onboarding_KYC_Native_Title, 0)
        hostViewModel.showCloseButton()
        applyFragmentEdgeToEdge(
            analytics
        )

        // Saved state takes precedence over the arguments. The class loader is set so the
        // Parcelable KycStatus can be read. If neither bundle holds "recommendation", the status
        // stays null and null is what goes to updateEligibility.
        var bundle: KycStatus? = null
        if (savedInstanceState != null) {
            savedInstanceState.classLoader = KycStatus::class.java.classLoader
            bundle = BundleCompat.getParcelable(savedInstanceState, "recommendation",
                KycStatus::class.java
            )
        } else {
            arguments?.let { args ->
                args.classLoader = KycStatus::class.java.classLoader
                bundle = BundleCompat.getParcelable(args, "recommendation", KycStatus::class.java)
            }
        }

        val binding = requireBinding()
        // Skip asks the presenter to check the KYC state, then ends the screen as cancelled
        // through navigateBack.
        ViewClickBinder.bind(binding.recommendationDetailsSkipButton) {
            (presenter as KycPresenter).checkKycState()
            navigateBack()
        }
        ViewClickBinder.bind(binding.recommendationDetailsConfirmButton) {
            AccountSelector(17, this)()
        }

        (presenter as KycPresenter).updateEligibility(bundle)
    }

    override fun onDestroyView() {
        // Cleared before super so the views are not held once the view is destroyed.
        binding = null
        super.onDestroyView()
    }

    /**
     * The third argument only toggles the skip button's visibility. For example, false hides the
     * skip button, so only confirm remains.
     */
    override fun showIntro(titleRes: Int, descRes: Int, setProgressTitle: Boolean) {
        with(requireBinding()) {
            recommendationTitle.text = getString(titleRes)
            recommendationTextDesc.text = getString(descRes)
            recommendationDetailsSkipButton.isVisible = setProgressTitle
        }
    }

    /**
     * Shows the logout confirmation dialog; the answer comes back as the "NbDialog" fragment
     * result and goes to FragmentCallbacks.onFragmentResult.
     */
    override fun showForcedKyc() {
        NbDialogFragment.showMessage(
            this,
            UiToolkitR.string.Kyc_logout_title,
            UiToolkitR.string.Kyc_logout_text,
            UiToolkitR.string.G_Continue,
            UiToolkitR.string.G_Logout,
        )
        // The listener is registered with this fragment as lifecycle owner. Results are delivered
        // only while the fragment is at least started, and the listener is dropped when the
        // fragment is destroyed.
        parentFragmentManager
            .setFragmentResultListener("NbDialog", this, FragmentCallbacks(3, this))
    }

    override fun showTokenError() {
        SnackbarBuilder(view, 0).apply {
            error()
            // The message is error_default formatted with the general error text.
            message = ErrorMessages.format(
                UiToolkitR.string.error_default,
                requireContext(),
                getString(UiToolkitR.string.error_general)
            )
            show()
        }
    }

    override fun setLoading(enabled: Boolean) {
        val waitAnimation = requireBinding().recommendationDetailsWaitAnimation
        // GONE rather than INVISIBLE, so the indicator takes no space in the layout while it is
        // hidden.
        waitAnimation.setVisibility(if (enabled) View.VISIBLE else View.GONE)
    }

    override fun createPresenter(): KycPresenter {
        // The presenter gets its three dependencies from the same Koin scope as the fragment's
        // fields.
        val scope = PhoneContactUtils.getKoinScope(this)
        return KycPresenter(
            scope.b(
                AppVariant::class,
                null,
                null
            ),
            scope.b(
                ImageLoader::class,
                null,
                null
            ),
            scope.b(
                ThreadApi::class,
                null,
                null
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Both conditions must hold. A first resume, or a resume with no connection, only sets the
        // flag and loads nothing.
        if (awaitingReturn && NetworkUtils.isConnected(requireContext())) {
            EventUtils.sendEventWithDefaults(this, "/kyc/return-from-open-pages")
            val kycPresenter = presenter as KycPresenter
            // Reloads the status and passes it to updateEligibility, as on first display. Errors
            // go to KycResponseErrorConsumer, and the subscription is kept in the presenter's
            // disposables.
            val disposable = kycPresenter.recommendationService.observeKycPrompt().subscribe(
                { status: KycStatus -> kycPresenter.updateEligibility(status) },
                KycResponseErrorConsumer(kycPresenter)
            )
            kycPresenter.disposables.add(disposable)
        } else {
            awaitingReturn = true
        }
    }

    /**
     * For ScreenInfo, this screen reports only the "/kyc" category and no url or text.
     */
    override fun getUrl(): String? = null
    override fun getText2(): CharSequence? = null
    override fun getCategory(): String = "/kyc"
    override fun openKycUrl(url: String) {
        val customTabIntent = CustomTabActivity.openCustomTabIntent(requireContext(), Uri.parse(url), null)
        try {
            // If no activity can handle the custom tab intent, the screen ends as OK through
            // showConfirmation instead of staying open.
            startActivity(customTabIntent)
        } catch (e: ActivityNotFoundException) {
            showConfirmation()
        }
    }

    fun showConfirmation() {
        // In RecommendationActivity this sets RESULT_OK and finishes.
        callback.onPause2()
    }

    fun navigateBack() {
        // In RecommendationActivity this sets RESULT_CANCELED and finishes.
        callback.onResume2()
    }

    /** No status (or it could not be loaded): ends the screen as done, so the host goes on to KYC. */
    override fun openKyc() = showConfirmation()

    /** An optional prompt the customer closed: ends the screen as cancelled. */
    override fun showKycPrompt() = navigateBack()

    /** The status has no KYC link to open: the general error, as when the token fails. */
    override fun showUnavailable() = showTokenError()

    fun requireBinding(): RecommendationDetailsBinding {
        // Throws IllegalArgumentException outside the view's lifetime, for example from a
        // presenter callback that arrives after onDestroyView.
        return binding ?: throw IllegalArgumentException("Required value was null.")
    }
}
