/*
 * Reacts to the region view model's UI state while the fragment's view is at least STARTED,
 * turning each emitted state into badge changes, an error snackbar or leaving the screen. Loading
 * is the only state that calls setBadgeCount; Content, Error and Done each reset the badge before
 * doing anything else.
 */
package app.cards3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import app.cards4.CardRegionsViewModel.UiState
import app.ui.util.FragmentUtils
import app.ui.util.EventUtils
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R

class UiStateObserver(fragment: UsageAreaSingleRegionFragment) {
    private val fragment = fragment
    private class EventCollector(fragment: UsageAreaSingleRegionFragment) {
        private val fragment = fragment
        suspend fun collect() {
            fragment.getRegionViewModel().uiState.collect(EventEmitter(fragment))
        }

        /**
         * Takes its fragment when created, so each restart of collection works against the same
         * fragment.
         */
        private class EventEmitter(fragment: UsageAreaSingleRegionFragment) : FlowCollector<UiState> {
            private val fragment = fragment
            override suspend fun emit(uiState: UiState) {
                when (uiState) {
                    is UiState.Content -> {
                        fragment.settingsViewModel.resetBadge()
                    }
                    is UiState.Loading -> {
                        fragment.settingsViewModel.setBadgeCount(true, false)
                    }
                    is UiState.Error -> {
                        fragment.settingsViewModel.resetBadge()
                        SnackbarBuilder(fragment.view, 0).apply {
                            setup()
                            setMessage(R.string.Cards_Household_CardSettings_Message_SavingSettingsFailed)
                        }.show()
                    }
                    is UiState.Done -> {
                        fragment.settingsViewModel.resetBadge()
                        // Navigation back is deferred through runOnResume so it happens while the
                        // fragment is resumed, not directly inside the collector.
                        EventUtils.runOnResume(fragment) { FragmentUtils.goBack(fragment) }
                    }
                }
            }
        }
    }

    suspend fun observe() {
        // repeatOnLifecycle starts collection each time the view lifecycle reaches STARTED and
        // cancels it below that, so observe() only returns once the view lifecycle is destroyed;
        // every restart builds a fresh EventCollector.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            EventCollector(fragment).collect()
        }
    }
}
