/*
 * Lets the user choose the regions a card may be used in. loadCard reads the card on the IO
 * dispatcher, stores the card, its offered zones and its enabled regions in cardStateFlow, and
 * seeds the selection once. selectRegion changes the selection, and hasPendingChanges compares it
 * with the loaded regions. updateUsageArea sends the selection as a REPLACE request, tracks it and
 * emits Done through events; failures set Error, and a failed save also reloads the card.
 */
package app.cards4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.card.display.CardFeatures
import app.card2.Card
import app.card2.CardModel
import app.cards.ui.RegionSwitchItem
import app.crypto.ServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import nb.common.networking.rest.RestRequest
import app.common.coroutines.b

class CardRegionsViewModel(
    val variant: AppVariant,
    private val cardsService: ServiceLocator,
) : ViewModel() {
    sealed class UiState {
        data object Content : UiState()
        data object Done : UiState()
        data object Loading : UiState()
        data object Error : UiState()
    }

    /**
     * The card as last read from the service; initialSelectedRegions is the baseline that
     * hasPendingChanges compares against.
     */
    data class CardState(
        val card: Card? = null,
        val availableRegions: ArrayList<CardModel> = ArrayList(),
        val initialSelectedRegions: Set<CardModel> = setOf(),
    )

    /**
     * initialized stops a later loadCard from overwriting a selection the user has already made;
     * selectRegion and each successful save set it.
     */
    data class SelectionState(
        val initialized: Boolean = false,
        val selectedRegions: Set<CardModel> = setOf(),
    )

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    val uiStateFlow = MutableStateFlow<UiState>(UiState.Content)
    val uiState = uiStateFlow.asStateFlow()

    /** Emits once the selection has been saved as the card's usage area; the screen then closes. */
    val events: Flow<UiState> = uiStateFlow.filter { it == UiState.Done }

    private val cardStateFlow = MutableStateFlow(CardState())
    val cardState = cardStateFlow.asStateFlow()

    val selectionStateFlow = MutableStateFlow(SelectionState())
    val selectionState = selectionStateFlow.asStateFlow()

    val country: CardModel

    /**
     * Any countryIndex outside 0 to 3 throws, so the view model cannot be built for other
     * variants; country is the home region used by updateRegionItems.
     */
    init {
        country = when (variant.countryIndex) {
            0 -> CardModel.DENMARK
            1 -> CardModel.FINLAND
            2 -> CardModel.NORWAY
            3 -> CardModel.SWEDEN
            else -> throw IllegalArgumentException("Unsupported country: " + variant.countryCode)
        }
    }

    /**
     * Set equality ignores order. Before any load both sets are empty unless selectRegion was
     * called, so this returns false.
     */
    fun hasPendingChanges(): Boolean {
        val state = cardState.value
        val selectedRegions = selectionState.value.selectedRegions
        return state.initialSelectedRegions != selectedRegions
    }

    /** Makes [region] the only selected region (the single usage area screen). */
    fun selectRegion(region: CardModel) {
        // Setting initialized here means a load that finishes after this call keeps the user's
        // choice.
        selectionStateFlow.update { it.copy(initialized = true, selectedRegions = setOf(region)) }
    }

    fun loadCard(cardId: String) {
        viewModelScope.launch(ioDispatcher) {
            try {
                val card = cardsService.getRepository(cardId).b()
                // A card without metadata or zones gives an empty list of available regions rather
                // than an error.
                val regions = card.metadata?.geographicalZoneSet ?: emptyList()
                val availableRegions = ArrayList(regions)
                val selectedRegions = CardFeatures.enabledFeatures(card, variant)

                // Every successful load replaces the card state, but the selection below is seeded
                // only while it is uninitialized.
                cardStateFlow.update { CardState(card, availableRegions, selectedRegions) }

                if (!selectionStateFlow.value.initialized) {
                    selectionStateFlow.update {
                        SelectionState(initialized = true, selectedRegions = selectedRegions)
                    }
                }
            } catch (e: Exception) {
                // Any exception in the block, including from enabledFeatures, ends in Error, and
                // the card state keeps its previous value.
                uiStateFlow.update { UiState.Error }
                Analytics.logException(e, "cards_error", "failed to get card", null)
            }
        }
    }

    fun updateUsageArea() {
        // Does nothing until a card has loaded, because the id comes from the loaded card.
        val cardId = cardStateFlow.value.card?.id ?: return

        viewModelScope.launch(ioDispatcher) {
            uiStateFlow.update { UiState.Loading }

            try {
                // Regions are sent by name; for example, a selection of NORDIC becomes a list
                // holding "NORDIC" as the request body.
                val regions = selectionState.value.selectedRegions.map { it.name }
                val request = RestRequest(
                    RestRequest.Mode.REPLACE,
                    "/usage_limits/permanent_region",
                    regions,
                )
                val returnedCard = cardsService.createCall(request, cardId).b()

                // This runs before cardStateFlow is replaced, so the new selection is compared
                // with the card's permanent regions as they were before the save.
                reportUsageArea(this@CardRegionsViewModel)

                // Done is emitted before the returned card is applied, so an events collector may
                // act before cardState shows the save.
                uiStateFlow.update { UiState.Done }

                val selectedRegions = CardFeatures.enabledFeatures(returnedCard, variant)
                val availableRegions =
                    ArrayList(returnedCard.metadata?.geographicalZoneSet ?: emptyList())

                cardStateFlow.update { CardState(returnedCard, availableRegions, selectedRegions) }
                selectionStateFlow.update {
                    SelectionState(initialized = true, selectedRegions = selectedRegions)
                }
            } catch (e: Exception) {
                // Reloading refreshes the card state while the already initialized selection is
                // kept. The reload runs in its own coroutine, so Error is set before it completes.
                loadCard(cardId)
                uiStateFlow.update { UiState.Error }
                Analytics.logException(e, "card_usage_area_error", "failed to update usage area", null)
            }
        }
    }

    // Propagates the state of a changed region item to its child region items, recursively.
    fun updateRegionItems(allItems: LinkedHashMap<String, Any>, changedItem: RegionSwitchItem) {
        val region = changedItem.region
        val childRegions = region.childRegionsOf(country)
        for (childRegion in childRegions) {
            // The cast throws if a child region has no entry in allItems or maps to something
            // other than a RegionSwitchItem.
            val item = allItems[childRegion.name] as RegionSwitchItem
            // Checking a parent checks and locks every child. Unchecking it leaves each child's
            // checked value and unlocks the child, except that the home country stays locked when
            // countryIndex is 3.
            if (changedItem.checked) {
                item.checked = true
                item.enabled = false
            } else {
                val removeDefaultRegion = variant.countryIndex != 3
                item.checked = item.checked
                item.enabled = item.region != country || removeDefaultRegion
            }
            // Recursing on the child carries the change to grandchildren; it stops where
            // childRegionsOf returns no regions.
            updateRegionItems(allItems, item)
        }
    }

    companion object {
        // Tracks the selected regions that are not already permanent regions of the card.
        private fun reportUsageArea(q: CardRegionsViewModel) {
            val card = q.cardState.value.card
            // No tracking happens when the card has no internetUsage or no countries list.
            val internetUsage = card?.internetUsage ?: return
            val permanentRegions = internetUsage.countries ?: return
            val regionNames = StringBuilder()

            for (region in q.selectionState.value.selectedRegions) {
                if (permanentRegions.contains(region)) continue
                // Regions with no label here, such as NORWAY, are skipped, so a selection made
                // only of those sends nothing.
                val regionString = when (region) {
                    CardModel.FINLAND -> "Finland"
                    CardModel.SWEDEN -> "Sweden"
                    CardModel.DENMARK -> "Denmark"
                    CardModel.NORDIC -> "Nordics"
                    CardModel.BALTIC -> "Baltic"
                    CardModel.EUROPE -> "Europe"
                    CardModel.AFRICA -> "Africa"
                    CardModel.AMERICAS -> "Americas"
                    CardModel.ASIA -> "Asia"
                    CardModel.OCEANIA -> "Oceania"
                    CardModel.WORLD -> "Global"
                    else -> null
                }
                if (regionString != null) {
                    // Labels are joined in set iteration order, so EUROPE then ASIA gives "Europe,
                    // Asia".
                    if (regionNames.isNotEmpty()) regionNames.append(", ")
                    regionNames.append(regionString)
                }
            }

            // An empty result means every selected region was already permanent or had no label,
            // so no event is sent.
            if (!regionNames.isBlank()) {
                Analytics.trackInteraction(
                    "card-usage-area-save",
                    InteractionEvent.ComponentType.SELECTOR,
                    value = regionNames.toString(),
                )
            }
        }
    }
}
