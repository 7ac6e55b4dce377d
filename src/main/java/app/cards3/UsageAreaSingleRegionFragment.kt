/*
 * Hosts the usage area settings of one card, named by the card_id argument. onStart asks
 * CardRegionsViewModel to load that card. The view collects its card and selection flows and draws
 * UsageAreaSettings only when a card with a zone set and a non-empty selection are both present.
 * Taps go to selectRegion, save goes to updateUsageArea, and any value emitted on events finishes
 * the activity, as a back press does. The activity-scoped AppBarViewModel is set up in
 * onViewCreated.
 */
package app.cards3

import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import app.appbar.AppBarViewModel
import app.card2.CardModel
import app.cards4.CardRegionsViewModel
import composeview.ComposeView2
import app.common.features.FeatureFlags
import fragment.BaseFragment
import insets.applyFragmentEdgeToEdge
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class UsageAreaSingleRegionFragment : BaseFragment(), ScreenInfo {
    companion object {
        /**
         * Same key is read by getUrl for screen info and by onStart to load the card.
         */
        private const val ARG_CARD_ID = "card_id"
    }

    /**
     * The regions view model is scoped to this fragment, while the app bar view model is shared at
     * activity scope with the host.
     */
    internal val regionViewModel: CardRegionsViewModel by viewModel()
    private val viewModel: AppBarViewModel by activityViewModel()
    private val tracker: FeatureFlags = get()

    override fun getCategory(): String = "/finances/cards/settings/usage-area-single-region"

    override fun getUrl(): String? = arguments?.getString(ARG_CARD_ID)

    override fun getText2(): CharSequence? = null

    fun getRegionViewModel(): CardRegionsViewModel = regionViewModel
    val settingsViewModel: AppBarViewModel
        get() = viewModel

    private fun selectRegion(region: CardModel) {
        getRegionViewModel().selectRegion(region)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back finishes the whole activity instead of popping the fragment; passing this ties the
        // callback to the fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            requireActivity().finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView2.create(this) {
            // collectAsState makes the content recompose whenever either flow emits.
            val cardState by getRegionViewModel().let { 
                it.cardState.collectAsState()
            }
            val selectionState by getRegionViewModel().let {
                it.selectionState.collectAsState()
            }
            
            // Nothing is drawn while the card, its metadata or its zone set is null, or while the
            // selection is empty.
            cardState.card?.let { card ->
                card.metadata?.geographicalZoneSet?.let { allRegions ->
                    val selectedRegions = selectionState.selectedRegions
                    if (selectedRegions.isNotEmpty()) {
                        // Only the first selected region, in the set's iteration order, becomes
                        // the usage area; any others are ignored on this screen.
                        val usageArea = selectedRegions.first()
                        val homeRegion = getRegionViewModel().country

                        // The enabled flag is read again on every recomposition, so the save
                        // button is on only while hasPendingChanges returns true.
                        UsageAreaComposables.UsageAreaSettings(
                            usageArea = usageArea,
                            homeRegion = homeRegion,
                            allRegions = allRegions,
                            onValueChanged = this::selectRegion,
                            onSaveClicked = { getRegionViewModel().updateUsageArea() },
                            enabled = getRegionViewModel().hasPendingChanges()
                        )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Loading in onStart repeats each time the fragment becomes visible again. Without the
        // argument nothing loads and the screen stays empty.
        arguments?.getString(ARG_CARD_ID)?.let { cardId ->
            getRegionViewModel().loadCard(cardId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyFragmentEdgeToEdge(tracker)
        settingsViewModel.showBackButton()
        settingsViewModel.setSubtitleIds(R.string.Cards_Household_CardSettings_UsageArea, 0)
        settingsViewModel.hideSearch(true)
        // Collection ends with the view lifecycle; each event finishes the activity whatever its
        // value.
        viewLifecycleOwner.lifecycleScope.launch {
            getRegionViewModel().events.collect {
                requireActivity().finish()
            }
        }
    }
}
