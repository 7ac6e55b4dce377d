/*
 * Shows a Compose switch for a card's online usage, driven by flows from WalletCardViewModel.
 * onCreateView builds the switch and its help text from four of those flows. onViewCreated
 * collects featureStateFlow while the view is started, and uses it to drive the activity-wide
 * loading indicator, a saved-settings dialog or an error snackbar. onResume selects the card named
 * by the "card_id" argument. Tapping the setting opens one of two detail fragments, chosen by a
 * feature flag, the card type and the card id.
 */
package app.cards.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.cydalia.ncc.ConfirmationDialog
import com.cydalia.ncc.SnackbarBuilder
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.util.runOnResume as invokeOnResume
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.appbar.AppBarViewModel
import app.card.CardRules
import app.cards.model.CardType
import app.cards3.CardInternetUsageFragment2
import app.cards4.WalletCardViewModel
import app.common.features.FeatureFlags
import app.fragment.TopHeaderFragment
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.cards.view.CardInternetUsageFragment

class OnlineUsageFragment : TopHeaderFragment() {

    private val viewModel: WalletCardViewModel by viewModel()
    /**
     * Scoped to the activity, so the loading state set here is shared with the activity and any
     * other fragment using the same AppBarViewModel.
     */
    val progressDialog: AppBarViewModel by activityViewModel()
    private val features: FeatureFlags = get()

    /**
     * Kept so that a new error can dismiss the previous snackbar and onPause can clear it.
     */
    private var snackbar: Snackbar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and is cancelled below that,
            // so the state is not handled while the fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.featureStateFlow.collect { status ->
                    when (status) {
                        WalletCardViewModel.FeatureState.Initial -> Unit
                        WalletCardViewModel.FeatureState.Loading -> {
                            progressDialog.setLoading(true, false)
                        }
                        is WalletCardViewModel.FeatureState.Content -> {
                            progressDialog.setLoading(false, false)
                            // Only a Content state with onSave true leads to the dialog, and the
                            // dialog is passed through invokeOnResume rather than shown directly.
                            if (status.onSave) invokeOnResume { onOnlineUsageSaved() }
                        }
                        WalletCardViewModel.FeatureState.Error -> {
                            progressDialog.setLoading(false, false)
                            // The old snackbar is dismissed before the new one replaces the
                            // reference, so only the latest error is kept.
                            snackbar?.dismiss()
                            val builder = SnackbarBuilder(this@OnlineUsageFragment.view, 0)
                            builder.setErrorStyle()
                            builder.setText(R.string.Cards_Household_CardSettings_Message_SavingSettingsFailed)
                            snackbar = builder.build()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Starts as Initial; the switch below is drawn only once the state has left
                // Initial.
                val state by viewModel.featureStateFlow.collectAsState(WalletCardViewModel.FeatureState.Initial)
                val published by viewModel.featureStateUpdater.collectAsState(false)
                // When true, the help text comes from the selected card; when false, the general
                // help text is used and the second switch argument becomes true.
                val isNotCard = viewModel.cardListRefresher.collectAsState(false).value as Boolean
                val isTurnedOn = viewModel.cardStateUpdater.collectAsState(false).value as Boolean
                // Example: isNotCard is true, the shield flag is on and the card is a TietoEvry
                // debit card, so the card's permission text id is used. If that id is null, the
                // text falls back to "". For any other card, published picks between the allow-all
                // and protected status texts. If there is no selected card, the result is null.
                val stringIdRes: Int? = if (isNotCard) {
                    val card = viewModel.getSelectedCard()
                    if (card == null) {
                        null
                    } else if (features.isEnabled(FeatureFlag.CARD_ONLINE_USAGE_SHIELD) && card.type == CardType.DEBIT && CardRules.isTietoEvryCard(card.id)) {
                        // Shield-enabled debit cards take their help text from the card's internet usage settings
                        card.internetUsage?.permission?.primaryTextId
                    } else if (published) {
                        R.string.Cards_Household_OnlineUsage_AllowAllPurchases_Status
                    } else {
                        R.string.Cards_Household_OnlineUsage_ProtectedPurchases_Status
                    }
                } else {
                    R.string.Cards_CardSettings_InternetUseHelpText
                }
                // The callbacks hand saving to the view model and opening the detail screen to
                // startOnlineUsageSetting.
                if (state != WalletCardViewModel.FeatureState.Initial) InternetUsageSwitch(
                    isTurnedOn,
                    !isNotCard,
                    published,
                    viewModel::saveOnlineUsage,
                    this@OnlineUsageFragment::startOnlineUsageSetting,
                    stringIdRes?.let { stringResource(it) } ?: ""
                )
            }
        }
    }

    /**
     * Confirms a saved online usage change with the card settings' saved-settings dialog, as the
     * other card settings screens do after a save.
     */
    private fun onOnlineUsageSaved() {
        val dialog = ConfirmationDialog()
        dialog.arguments = Bundle().apply {
            putInt("dialog_icon", R.drawable.uitk_ok)
            putString("dialog_text", getString(R.string.Cards_Household_CardSettings_Message_SavedSettings))
            // An explicit null request key is stored for the dialog.
            putString("confirmation_dialog_request_key", null)
        }
        dialog.show(parentFragmentManager, "OnlineUsageSaved")
    }

    private fun startOnlineUsageSetting() {
        // With no selected card, nothing happens: no navigation and no analytics event.
        viewModel.getSelectedCard()?.let { card ->
            val isTietoEvryCard = features.isEnabled(FeatureFlag.CARD_ONLINE_USAGE_SHIELD) &&
                    card.type == CardType.DEBIT &&
                    CardRules.isTietoEvryCard(card.id)
            // Both detail fragments receive the card id under the same "card_id" key.
            val arg2 = Bundle().also { it.putString("card_id", card.id) }

            if (isTietoEvryCard) {
                // Replaces through the activity's fragment manager, not the parent one used for
                // the dialog.
                FragmentTransactions.replaceFragmentAndCommit(
                    requireActivity().supportFragmentManager,
                    CardInternetUsageFragment2()
                        .also { it.arguments = arg2 }
                )
            } else {
                FragmentTransactions.replaceFragmentAndCommit(
                    requireActivity().supportFragmentManager,
                    CardInternetUsageFragment().also { it.arguments = arg2 }
                )
            }
            // Tracked only after one of the two screens has been opened.
            Analytics.tracker.trackInteraction(
                "card-online-usage-open",
                InteractionEvent.ComponentType.BUTTON
            )
        }
    }


    override fun onPause() {
        super.onPause()
        // Clearing the reference keeps an old error from being dismissed or reused after the
        // fragment returns.
        snackbar?.dismiss()
        snackbar = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume with refreshIfNeeded false. Without a "card_id" argument, no card
        // is selected here.
        arguments?.getString("card_id")?.let { accountId ->
            viewModel.selectCard(
                cardId = accountId,
                refreshIfNeeded = false
            )
        }
    }

}
