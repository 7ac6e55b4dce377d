package nb.features.datausage.onboarding.view

import N8.p_2
import app.analytics2.Analytics
import analytics.TrackedScreen
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import base.PresenterFragment
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.ncc.NccSnackbar
import app.actions.ActionDispatcher0
import app.actions.ScreenActionRunner
import app.consent10.ConsentPresenter
import app.consent10.ConsentPresenter.ConsentErrorLogger as ErrorLogger
import contract.ConsentOnboardingView
import databinding.ConsentOnboardingBinding
import identity.setOnClick
import java.util.Objects
import kotlinx.coroutines.launch
import mvp.Presenter
import app.callbacks5.CancelDismissCallbacks
import app.ui.callbacks.ActionCallback
import app.welleza.summary.ActionFunction
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.BulletTextView
import faq.model.common.uitoolkit.widget.CollapsableTextView
import nb.features.datausage.R as DataUsageR
import org.koin.android.ext.android.get
import identity.errorMessage
import identity.reportMissingListener
import identity.setupWindow
import identity.trackScreen

class DataUsageOnboardingFragment : PresenterFragment(), ConsentOnboardingView, TrackedScreen {

    private var binding: ConsentOnboardingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Any other access throws
     * IllegalStateException.
     */
    val requireBinding: ConsentOnboardingBinding
        get() = binding ?: throw IllegalStateException()

    var listener: CancelDismissCallbacks? = null

    override fun getCategory() =
        "/data-usage-consents"

    override fun getText2(): CharSequence? {
        return null
    }

    override fun getUrl(): String? {
        return null
    }

    override fun setLoading(loading: Boolean) {
        hostViewModel.setLoading(loading, true)
    }

    override fun createPresenter(): Presenter<*> =
        ConsentPresenter(get(), get(), get(), get())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement CancelDismissCallbacks, the missing listener is reported
        // and listener stays null. close() then does nothing.
        listener = try {
            context as CancelDismissCallbacks
        } catch (e: ClassCastException) {
            reportMissingListener()
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed. Back presses are handed to close() instead of the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            close()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState:
        Bundle?
    ): View? {
        val view = inflater.inflate(DataUsageR.layout.data_usage_consent_onboarding, container, false)

        // Every child view is required; the first missing one fails the inflation
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val acceptButton1 = requireChild<NccButton>(DataUsageR.id.accept_button1)
        val acceptButton2 = requireChild<NccButton>(DataUsageR.id.accept_button2)
        val buttonsLayout = requireChild<LinearLayout>(DataUsageR.id.buttons_layout)
        val consentBullet1 = requireChild<BulletTextView>(DataUsageR.id.consent_bullet1)
        val consentBullet2 = requireChild<BulletTextView>(DataUsageR.id.consent_bullet2)
        val consentDetails1 = requireChild<CollapsableTextView>(DataUsageR.id.consent_details1)
        val consentDetails2 = requireChild<CollapsableTextView>(DataUsageR.id.consent_details2)
        val consentErrorBodyText = requireChild<TextView>(DataUsageR.id.consent_error_body_text)
        val consentErrorButton = requireChild<NccButton>(DataUsageR.id.consent_error_button)
        val consentImage = requireChild<ImageView>(DataUsageR.id.consent_image)
        val consentLayout1 = requireChild<LinearLayout>(DataUsageR.id.consent_layout1)
        val consentLayout2 = requireChild<LinearLayout>(DataUsageR.id.consent_layout2)
        val consentOverviewTitle1 = requireChild<TextView>(DataUsageR.id.consent_overview_title1)
        val consentSwitch1 = requireChild<NccSingleTextItem>(DataUsageR.id.consent_switch1)
        val consentSwitch2 = requireChild<NccSingleTextItem>(DataUsageR.id.consent_switch2)
        val consentTitle = requireChild<TextView>(DataUsageR.id.consent_title)

        // The layout root must be a ScrollView, or the cast throws ClassCastException.
        binding = ConsentOnboardingBinding(
            view as ScrollView,
            acceptButton1,
            acceptButton2,
            buttonsLayout,
            consentBullet1,
            consentBullet2,
            consentDetails1,
            consentDetails2,
            consentErrorBodyText,
            consentErrorButton,
            consentImage,
            consentLayout1,
            consentLayout2,
            consentOverviewTitle1,
            consentSwitch1,
            consentSwitch2,
            consentTitle
        )
        val viewModel = hostViewModel
        val activity = requireActivity()
        viewModel.resetProgress()
        viewModel.showActionsPrimary()
        setupWindow(activity)
        return requireBinding.root
    }

    /**
     * The binding is cleared here. After this point requireBinding throws.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = hostViewModel
        viewModel.showActionsPrimary()
        viewModel.setSubtitleIds(R.string.Settings_marketing_consent_title, 0)
        viewModel.showCloseButton()

        viewLifecycleOwner.lifecycleScope.launch {
            // Close events are collected only while the view is at least STARTED. Collection stops
            // when the view stops and starts again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                hostViewModel.closeEvents.collect {
                    // A visible second bullet means the full consent screen is showing, so closing
                    // rejects every consent. showDialog hides that bullet for the marketing-only
                    // variant, where closing declines just marketing.
                    if (requireBinding.consentBullet2.isVisible) {
                        Analytics.trackEvent("data-usage-consents-reject-all")
                        (presenter as ConsentPresenter).submitConsentFromButton("", false, false)
                    } else {
                        Analytics.trackEvent("data-usage-consents-marketing-decline")
                        (presenter as ConsentPresenter).submitConsent(false)
                    }
                }
            }
        }

        // Accept all (both consents given).
        requireBinding.acceptButton1.setOnClick {
            ScreenActionRunner(17, this).invoke()
        }
        // Accept selected (the two switches' states). The button row is shown and progress reset
        // before the save starts.
        requireBinding.acceptButton2.setOnClick {
            showEmpty()
            hostViewModel.resetProgress()
            ActionDispatcher0(11, this).invoke()
        }

        // The external marketing consent is only loaded when it is offered
        val consentPresenter = presenter as ConsentPresenter
        // Two consents are loaded by default. When "show-external-marketing" is set, a third is
        // loaded, giving three sources.
        val consents = if (consentPresenter.preferences.getBoolean("show-external-marketing", false)) {
            arrayOf(
                consentPresenter.loadConsent("usage-analytics"),
                consentPresenter.loadConsent("crash-analytics"),
                consentPresenter.loadConsent("external-marketing")
            )
        } else {
            arrayOf(
                consentPresenter.loadConsent("usage-analytics"),
                consentPresenter.loadConsent("crash-analytics")
            )
        }
        // If an earlier save failed, the error screen is shown in place of loading consents again.
        if (consentPresenter.retryPending) {
            consentPresenter.attachedView().refresh()
            return
        }
        // Loading is switched on before the subscription starts. Errors go to ErrorLogger, so
        // onConsentsLoaded runs only on the success path.
        consentPresenter.attachedView().setLoading(true)
        // The subscription works on a copy of the array, so it does not share the consents array
        // itself.
        val sources = consents.copyOf()
        Objects.requireNonNull(sources, "sources is null")
        val disposable = p_2(sources).subscribe({ consentPresenter.onConsentsLoaded() }, ErrorLogger)
        // The subscription is added to the presenter's disposables and is not held by this
        // fragment.
        consentPresenter.disposables.add(disposable)
    }

    override fun showError(details: String) {
        requireBinding.consentLayout1.isVisible = true
        requireBinding.consentDetails1.text = details
    }

    override fun navigateTo(details: String) {
        requireBinding.consentLayout2.isVisible = true
        requireBinding.consentDetails2.text = details
    }

    /**
     * Switches to the marketing-only layout. The second bullet, the second section and the first
     * switch are hidden, and both buttons are relabelled and rebound to marketing actions.
     */
    override fun showDialog(title: String, details: String) {
        trackScreen("/data-usage-consents-marketing")
        showEmpty()
        requireBinding.consentTitle.text = title
        requireBinding.consentDetails1.text = details
        requireBinding.consentBullet1.text = getString(R.string.consent_motivation_marketing_1)
        requireBinding.consentBullet2.isGone = true
        requireBinding.consentLayout2.isGone = true
        requireBinding.consentSwitch1.isGone = true
        requireBinding.consentLayout1.isVisible = true
        requireBinding.consentOverviewTitle1.isVisible = true
        requireBinding.acceptButton1.text = getString(R.string.G_Allow)
        requireBinding.acceptButton1.setOnClick {
            ActionCallback(12, this).invoke()
        }
        requireBinding.acceptButton2.text = getString(R.string.G_Decline)
        requireBinding.acceptButton2.setOnClick {
            showEmpty()
            hostViewModel.resetProgress()
            ActionFunction(12, this).invoke()
        }
    }

    override fun showTitle(message: String?) {
        // Built on the fragment's current view, which is null once the view has been destroyed.
        val snackbar = NccSnackbar(view, 0)
        snackbar.asError()
        snackbar.message = errorMessage(R.string.error_default, requireContext(), message)
        snackbar.show()
    }

    override fun showMessage(text: String, checked: Boolean) {
        requireBinding.consentSwitch2.run {
            setPrimaryText(text)
            setItemChecked(checked)
        }
    }

    override fun showAction(text: String, checked: Boolean) {
        requireBinding.consentSwitch1.run {
            setPrimaryText(text)
            setItemChecked(checked)
        }
    }

    /**
     * The error screen hides every consent section and the button row. Only the error text and the
     * retry button stay visible.
     */
    override fun refresh() {
        trackScreen("/data-usage-consents-error")
        showEmpty()
        hostViewModel.reset()
        requireBinding.consentBullet1.isGone = true
        requireBinding.consentBullet2.isGone = true
        requireBinding.consentLayout1.isGone = true
        requireBinding.consentLayout2.isGone = true
        requireBinding.buttonsLayout.isGone = true
        requireBinding.consentTitle.text = getString(R.string.consent_saving_error_title)
        requireBinding.consentImage.setBackgroundResource(R.drawable.generic_error)
        requireBinding.consentErrorBodyText.isVisible = true
        requireBinding.consentErrorButton.isVisible = true
        // Retrying shows the button row again and resets progress before handing off to the
        // presenter.
        requireBinding.consentErrorButton.setOnClick {
            showEmpty()
            hostViewModel.resetProgress()
            (presenter as ConsentPresenter).retry()
        }
    }

    /**
     * Only the button row is made visible here. All other sections keep their current visibility.
     */
    override fun showEmpty() {
        requireBinding.buttonsLayout.isVisible = true
    }

    override fun close() {
        listener?.onDismiss()
    }

}
