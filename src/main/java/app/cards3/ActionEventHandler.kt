package app.cards3

import app.cards4.CardRegionsViewModel.UiState
import app.ui.callbacks.ClickActions
import app.ui.util.runOnResume
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R
import kotlinx.coroutines.flow.FlowCollector

internal class ActionEventHandler(
    private val fragment: UsageAreaFragment
) : FlowCollector<UiState> {

    /**
     * Every state except Loading clears the toolbar progress shown while loading.
     */
    override suspend fun emit(value: UiState) {
        when (value) {
            UiState.Content -> fragment.toolbarViewModel.hideProgress()
            UiState.Loading -> fragment.toolbarViewModel.showProgress(true, false)
            UiState.Done -> showDone()
            UiState.Error -> showError()
        }
    }

    private fun showDone() {
        fragment.toolbarViewModel.hideProgress()
        // Navigation is passed to runOnResume instead of running directly inside this collector.
        // ClickActions kind 8 is the usage area's done step: the saved-settings dialog, then back.
        runOnResume(fragment) {
            ClickActions(8, fragment).invoke()
        }
    }

    /**
     * Failure does not navigate, so the user stays here and sees an error snackbar.
     */
    private fun showError() {
        fragment.toolbarViewModel.hideProgress()
        val snackbar = SnackbarBuilder(fragment.view, 0)
        snackbar.asError()
        snackbar.setMessage(R.string.Cards_Household_CardSettings_Message_SavingSettingsFailed)
        snackbar.show()
    }
}
