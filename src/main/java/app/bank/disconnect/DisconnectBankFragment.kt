/*
 * Shows the disconnect-bank screen. onCreateView starts loading providers when the removal view
 * model has none yet, then returns a Compose view that redraws from that view model's state flow.
 * onViewCreated then sets the app bar's title and close button and applies edge-to-edge insets.
 * The app bar view model lives in the activity's store and the removal view model in this
 * fragment's store, so they have different lifetimes.
 */
package app.bank.disconnect

import B0.q0_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewModelScope
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import environment.isNotProduction
import app.common.features.FeatureFlags
import app.compose.core.compose
import app.ui.padding2.applyFragmentEdgeToEdge
import app.ui.padding2.darkScrim
import app.ui.padding2.lightScrim
import compose.theme.AppTheme
import androidx.activity.SystemBarStyle
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import tink.credential.removal.LoadProvidersAction
import tink.credential.removal.RemoveCredentialViewModel
import androidx.fragment.app.Fragment

internal class DisconnectBankFragment : Fragment(), ScreenInfo {
    override fun getCategory(): String = "/tink/disconnect-bank"
    override fun getText2(): CharSequence? = null
    override fun getUrl(): String? = null
    /**
     * Built from the activity's store, so every fragment of the activity shares this app bar
     * state.
     */
    private val removeBankViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val activity = requireActivity()
        Fr.b_2.a(
            AppBarViewModel::class,
            activity.viewModelStore,
            activity.defaultViewModelCreationExtras,
            null,
            q0_2.b(this),
            null
        ) as AppBarViewModel
    }
    /**
     * Scoped to this fragment's store. NONE lazy mode does no locking, so it must only be read
     * from one thread.
     */
    private val removeCredentialViewModel: RemoveCredentialViewModel by lazy(LazyThreadSafetyMode.NONE) {
        Fr.b_2.a(
            RemoveCredentialViewModel::class,
            viewModelStore,
            defaultViewModelCreationExtras,
            null,
            q0_2.b(this),
            null
        ) as RemoveCredentialViewModel
    }
    private val tracker = q0_2.b(this).b(FeatureFlags::class, null, null) as FeatureFlags
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val appBarViewModel = removeBankViewModel
        // Existing actions are removed first, since the app bar view model is shared at activity
        // scope.
        appBarViewModel.clearActions()
        appBarViewModel.setTitle(R.string.PFM_Household_RemoveBank_Header, 0)
        appBarViewModel.showCloseButton()
        val padding = SystemBarStyle.auto(
            lightScrim,
            darkScrim
        )
        applyFragmentEdgeToEdge(tracker, navigationBarStyle = padding)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val disconnectionViewModel = getDisconnectViewModel()
        // Loads only when no providers are held, so recreating the view reuses a list the view
        // model already has.
        if (disconnectionViewModel.providers == null) {
            disconnectionViewModel.viewModelScope.launch {
                LoadProvidersAction(disconnectionViewModel)()
            }
        }
        return compose {
            // collectAsState starts from the flow's current value and recomposes on each new
            // state.
            val uiState by
                disconnectionViewModel.uiState.collectAsState()
            val isDebug = (q0_2.b(this@DisconnectBankFragment)
                .b(AppVariant::class, null, null) as AppVariant).isNotProduction
            AppTheme(false) {
                AccountTransactionsView(
                    uiState = uiState,
                    isDebug = isDebug,
                    fragment = this@DisconnectBankFragment
                )
            }
        }
    }

    /**
     * Accessor for the fragment-scoped removal view model; onCreateView also reads it through
     * here.
     */
    fun getDisconnectViewModel(): RemoveCredentialViewModel = removeCredentialViewModel
}
