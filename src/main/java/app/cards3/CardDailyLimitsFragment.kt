/*
 * Shows and edits one card's daily spending limits in Compose, rendered only while the
 * CARD_DAILY_LIMITS flag is on and the limit state is Content. The card id comes from the
 * "card_id" argument and is loaded in onStart. An activity-scoped app bar model receives the
 * title, back button and subtitle, while a fragment-scoped limit model holds state and takes every
 * edit, confirm and save action. Three coroutines tied to the view lifecycle update the subtitle
 * and run the save and loading observers.
 */
package app.cards3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.lifecycleScope
import app.appbar.AppBarViewModel
import app.common.features.FeatureFlags
import app.compose.core.composeView
import app.fragment.TopHeaderFragment
import app.analytics2.ScreenInfo
import app.ui.padding2.applyFragmentEdgeToEdge
import kotlinx.coroutines.launch
import nb.common.config.FeatureFlag
import app.card2.CountryCode
import app.cards4.CardLimitViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CardDailyLimitsFragment : TopHeaderFragment(), ScreenInfo {

    /**
     * Scoped to the activity, so the title and subtitle set here change the app bar shared with
     * other screens.
     */
    val dailyLimitsViewModel by activityViewModel<AppBarViewModel>()
    /**
     * Scoped to this fragment, so limit state and edits are dropped when the fragment is
     * destroyed.
     */
    val limitSettingsViewModel by viewModel<CardLimitViewModel>()
    val featureToggles: FeatureFlags = get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set on every view creation, because the shared app bar may still show another screen's
        // header.
        dailyLimitsViewModel.setSubtitleIds(faq.model.common.uitoolkit.R.string.Cards_Household_CardDetails_DailyLimits, 0)
        dailyLimitsViewModel.showBackButton()
        dailyLimitsViewModel.hideSearch(true)
        applyFragmentEdgeToEdge(featureToggles)

        // Stops when the view is destroyed; each Content emission sets the subtitle to the
        // cardholder name and masked number joined by one space.
        viewLifecycleOwner.lifecycleScope.launch {
            limitSettingsViewModel.uiStateFlow.collect { state ->
                if (state is CardLimitViewModel.LimitUiState.Content) {
                    dailyLimitsViewModel.setSubtitle(state.limitState.let { "${it.card.cardholderName} ${it.card.maskedCardNumber}" })
                }
            }
        }

        // Launched apart from the subtitle collector so each runs on its own, both cancelled with
        // the view.
        viewLifecycleOwner.lifecycleScope.launch {
            SettingsSaveObserver(this@CardDailyLimitsFragment).observe()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            CardLoadingObserver(this@CardDailyLimitsFragment).observe()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as owner, so it only handles back while this fragment is
        // started, and it pops the parent back stack.
        requireActivity().onBackPressedDispatcher
            .addCallback(this) { parentFragmentManager.popBackStack() }
    }

    /**
     * Reports the card id as the screen URL; null when arguments or the key are missing.
     */
    override fun getUrl(): String? {
        return arguments?.getString("card_id")
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeView {
            // With the flag off the compose view draws nothing.
            if (featureToggles.isEnabled(FeatureFlag.CARD_DAILY_LIMITS)) {
                val viewModel = limitSettingsViewModel
                val state by viewModel.uiStateFlow.collectAsState()
                val editState by viewModel.editStateFlow.collectAsState()
                // Starts false so Save stays disabled until combinedState emits.
                val isValid by viewModel.combinedState.collectAsState(initial = false)
                // A local copy lets the smart cast to Content work, which the delegated state
                // cannot.
                val currentState = state
                if (currentState is CardLimitViewModel.LimitUiState.Content) {
                    // The limits editor with its Done and Save buttons, each sheet under the limit's own property.
                    with(currentState.limitState) {
                        ProductSectionContent(
                            contentPadding = PaddingValues(),
                            limit1 = spendingLimit,
                            selectedProductCode = card.productCode,
                            currency = limitCurrency(card.countryCode),
                            onDonePressed = viewModel::confirmLimits,
                            onLimitValueChanged = viewModel::changeLimit,
                            onNumberEdited = viewModel::markLimitsEdited,
                            limit2 = pointOfSaleLimit,
                            limit3 = onlinePaymentLimit,
                            limit4 = atmWithdrawalLimit,
                            editState = editState,
                            focusManager = LocalFocusManager.current,
                            saveEnabled = isValid,
                            onSaveSelected = viewModel::saveLimits,
                        )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the screen reloads the card; without an id
        // nothing loads and the screen stays empty.
        arguments?.getString("card_id")?.let { limitSettingsViewModel.loadCard(it) }
    }

    /** The view the save and load error snackbars are anchored to: this screen's root. */
    val snackbarAnchor: View
        get() = requireView()

    /** The limits are in the currency of the country whose bank issued the card. */
    private fun limitCurrency(countryCode: CountryCode): String = when (countryCode) {
        // The when has no else branch, so it must cover every country code or it will not compile.
        CountryCode.DK -> "DKK"
        CountryCode.FI -> "EUR"
        CountryCode.NO -> "NOK"
        CountryCode.SE -> "SEK"
    }

    override fun getCategory(): String {
        // Fixed analytics category for this screen.
        return "/finances/cards/settings/daily-limits"
    }

    override fun getText2(): CharSequence? {
        // No secondary screen text is reported.
        return null
    }
}
