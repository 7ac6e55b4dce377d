/*
 * Reacts to the save progress of card limit settings. Loading updates the badge on the daily
 * limits view model, Done pops this fragment from the parent back stack through runOnResume, and
 * Error resets that badge and shows an error snackbar. observe collects loadStateFlow only while
 * the view is at least STARTED, and it builds a new collector and handler each time collection
 * restarts.
 */
package app.cards3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.cydalia.ncc.SnackbarBuilder
import app.cards4.CardLimitViewModel
import kotlinx.coroutines.flow.FlowCollector
import faq.model.common.uitoolkit.R
import app.ui.util.runOnResume

class SettingsSaveObserver(private val fragment: CardDailyLimitsFragment) {
    suspend fun observe() {
        // Leaving STARTED cancels collection, and a later Done is handled only after the view
        // starts again.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SettingsStateFlowCollector(fragment).collect()
        }
    }

    class SettingsStateFlowCollector(private val fragment: CardDailyLimitsFragment) {
        suspend fun collect() {
            fragment.limitSettingsViewModel.loadStateFlow.collect(SettingsStateHandler(fragment))
        }

        class SettingsStateHandler(private val fragment: CardDailyLimitsFragment) :
            FlowCollector<CardLimitViewModel.LoadState> {
            override suspend fun emit(loadState: CardLimitViewModel.LoadState) {
                when(loadState) {
                    CardLimitViewModel.LoadState.Initial -> Unit
                    // The badge is changed with plus set and cancel cleared; Error later undoes
                    // this through resetBadge.
                    CardLimitViewModel.LoadState.Loading -> fragment.dailyLimitsViewModel.setBadgeCount(
                        plus = true,
                        cancel = false
                    )

                    // The back stack pop is passed to runOnResume with the fragment rather than
                    // run straight away.
                    CardLimitViewModel.LoadState.Done -> runOnResume(fragment) {
                        fragment.parentFragmentManager.popBackStack()
                    }
                    CardLimitViewModel.LoadState.Error -> {
                        // The badge is reset before the message is shown, so a failed save does
                        // not keep the badge state set during Loading.
                        fragment.dailyLimitsViewModel.resetBadge()
                        SnackbarBuilder(
                            fragment.snackbarAnchor,
                            0
                        ).apply {
                            asError()
                            setMessage(R.string.Cards_Household_CardSettings_Message_SavingSettingsFailed)
                            show()
                        }
                    }
                }
            }
        }
    }
}
