/*
 * Shows one consent item passed in the fragment arguments and lets the user change its acceptance
 * with a switch. createPresenter reads the ConsentItem from the arguments and gives it to a
 * ConsentPresenter, along with dependencies resolved from Koin. The presenter then calls back
 * through the ConsentPageView methods to fill in the title, details, bullet rows and switch state,
 * to switch the loading state and to show an error snackbar. The view binding exists only between
 * onCreateView and onDestroyView, so every callback goes through the nullable binding and does
 * nothing once the view is gone.
 */
package nb.features.profiletab.consent.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import app.accessibility2.announceLater
import app.analytics2.Analytics
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import consent3.Acceptance
import consent3.ConsentItem
import app.consent5.ConsentPresenter
import app.actions.CheckedChangeListener
import app.consent7.FeatureDataSource
import app.fragment.BaseMvpFragment
import app.mvp.Presenter
import app.profiletab.consent.ConsentPageView
import app.profiletab.consent.PaddingInsetsApplier
import app.consent3.ResultProvider
import app.ui.padding2.applyEdgeToEdge
import app.ui.util.getLocalizedError
import com.cydalia.ncc.SnackbarBuilder
import com.tealium.library.s_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.profiletab.databinding.ProfileConsentFragmentBinding
import org.koin.android.ext.android.get

internal class ProfileConsentFragment : BaseMvpFragment<ConsentPageView, ConsentPresenter>(),
    ConsentPageView {

    private val featureFlags: FeatureFlags = get()
    /**
     * Assigned in onCreateView and cleared in onDestroyView. Outside that window it is null, so
     * presenter callbacks that arrive late fall through the safe calls.
     */
    private var binding: ProfileConsentFragmentBinding? = null

    override fun createPresenter(): ConsentPresenter {
        val rxBus = get<RxBus>()
        val featureDataSource = get<FeatureDataSource>()
        val resultProvider = get<ResultProvider>()
        // The arguments must hold a ConsentItem under CUSTOMER_CONSENT_INFO. If the arguments are
        // missing or lack the item, requireNotNull throws IllegalArgumentException and no
        // presenter is built.
        val consentInfo = arguments?.let {
            BundleCompat.getParcelable(it, CUSTOMER_CONSENT_INFO, ConsentItem::class.java)
        }
        requireNotNull(consentInfo)

        return ConsentPresenter(rxBus, featureDataSource, resultProvider, consentInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast gives access to consentInfo. The tracked path is "/consents/" followed by the
        // item's category, so a category "email" is tracked as "/consents/email".
        val presenter = this.presenter as ConsentPresenter
        val analyticsScreenViewTitle = getString(R.string.Settings_marketing_consent_detail_title)
        Analytics.trackScreen(
            "/consents/" + presenter.consentInfo.category,
            screenTitle = analyticsScreenViewTitle
        )

        val appBar = requireAppBarViewModel()
        appBar.setSubtitleIds(R.string.Settings_marketing_consent_detail_title, 0)
        appBar.showBackButton()

        // The screen starts in CONTENT state, and setLoadingState later moves it between LOADING
        // and CONTENT.
        binding?.stateLayout?.viewState = LceContainerLayout.ViewState.CONTENT
        // Pressed changes toggle the consent and send it; see CheckedChangeListener.
        binding?.customerConsentStatusSwitch?.setSwitchOnCheckedListener(CheckedChangeListener(this, 1))
    }

    override fun setLoadingState(loading: Boolean) {
        binding?.stateLayout?.viewState = when {
            loading -> LceContainerLayout.ViewState.LOADING
            else -> LceContainerLayout.ViewState.CONTENT
        }
    }

    override fun showConsent(consentInfo: ConsentItem) {
        binding?.customerConsentTitle?.text = consentInfo.description
        binding?.customerConsentDetails?.text = consentInfo.details
        // The details section is hidden when the details are empty or only whitespace, so no blank
        // block is left on screen.
        binding?.customerConsentDetailsSection?.isVisible = consentInfo.details.isNotBlank()
        // The switch is on only for ACCEPTED, and every other status shows it off.
        binding?.customerConsentStatusSwitch?.setItemChecked(consentInfo.acceptance.status == Acceptance.Status.ACCEPTED)
    }

    override fun showTitle(title: String) {
        binding?.firstBulletLinearLayout?.isVisible = true
        binding?.customerConsentFirstBullet?.setPrimaryText(title)
    }

    override fun showMessage(message: String) {
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.useErrorStyle()
        // The snackbar always uses the error style, and its text comes from getLocalizedError
        // given the default error string and the presenter's message.
        snackbar.text = getLocalizedError(R.string.error_default, requireContext(), message)
        snackbar.show()
    }

    override fun showUrl(title: String) {
        binding?.secondBulletLinearLayout?.isVisible = true
        binding?.customerConsentSecondBullet?.setPrimaryText(title)
    }

    override fun showItem(acceptance: Acceptance) {
        // The switch update runs in a coroutine started through s_2.e with viewLifecycleOwner
        // after a 50 ms delay. The binding is read again after the delay, so if the view was
        // destroyed in the meantime the safe call skips the update.
        s_2.e(viewLifecycleOwner).launch {
            delay(50)

            binding?.customerConsentStatusSwitch?.setItemChecked(acceptance.status == Acceptance.Status.ACCEPTED)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = ProfileConsentFragmentBinding.inflate(inflater, container, false)
        binding = newBinding

        newBinding.customerConsentTitle.announceLater()

        // requireNotNull cannot fail here because binding was assigned two lines above.
        requireNotNull(binding).root.applyEdgeToEdge(featureFlags, PaddingInsetsApplier())

        return requireNotNull(binding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * This only hides the second bullet row, the one made visible by showUrl.
     */
    override fun refresh() {
        binding?.secondBulletLinearLayout?.isVisible = false
    }

    override fun dismiss() {
        // This only hides the first bullet row, the one made visible by showTitle.
        binding?.firstBulletLinearLayout?.isVisible = false
    }

    companion object {
        /**
         * This must equal the key ProfileConsentSelectionFragment uses when it builds this
         * fragment's arguments, or createPresenter finds no item and throws.
         */
        private const val CUSTOMER_CONSENT_INFO = "customerConsentInfo"
    }
}
