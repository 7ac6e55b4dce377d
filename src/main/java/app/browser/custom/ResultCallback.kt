/*
 * Handles activity results for four screens, with `kind` choosing the screen and the type that
 * `target` is cast to. Kind 0 is a custom tab activity, 1 a transaction list, 2 card settings, and
 * any other value the actionable insights list. A target of the wrong type for its kind throws
 * ClassCastException.
 */
package app.browser.custom

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.cards.ui2.CardActionsFragment
import insights.actionable.ActionableInsightShowAllFragment
import insights3.ActionableInsightsPresenter
import app.transactions3.TransactionListFragment2
import app.callback.ListUiState
import app.callback.LoadTransactionsAction
import app.callback.TransactionsViewModel
import com.cydalia.ncc.NccFullScreenIconDialog
import com.cydalia.ncc.SnackbarBuilder
import kotlinx.coroutines.launch
import nb.common.customtab.CustomTabActivity
import faq.model.common.uitoolkit.R

class ResultCallback(private val kind: Int, private val target: Any): ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when(kind) {
            0 -> {
                (target as CustomTabActivity)
                // When the activity does not handle the result itself, it closes and reports
                // RESULT_OK to its caller; when it does handle it, the activity stays open.
                if (!target.handleResult(result)) {
                    target.setResult(Activity.RESULT_OK)
                    target.finish()
                }
            }

            1 -> {
                (target as TransactionListFragment2).let {
                    when (result.resultCode) {
                        Activity.RESULT_OK -> {
                            val viewModel = it.viewModel as TransactionsViewModel
                            // The state goes to Loading first so the list shows progress before
                            // the reload. The reload runs in viewModelScope, so it is tied to the
                            // view model rather than to the fragment view.
                            viewModel.mutableState.value = ListUiState.Loading
                            viewModel.viewModelScope.launch(block = LoadTransactionsAction(viewModel))
                        }
                        // A cancelled screen leaves the list unchanged.
                        Activity.RESULT_CANCELED -> {}
                        // Not saved because a similar description already exists
                        4444 -> {
                            SnackbarBuilder(it.view, 0).apply {
                                asError()
                                setMessageRes(R.string.PFM_HH_SaveCategory_Similar_Error)
                                show()
                            }
                        }
                        // Not saved
                        4445 -> {
                            SnackbarBuilder(it.view, 0).apply {
                                asError()
                                setMessageRes(R.string.PFM_HH_SaveCategory_Error)
                                show()
                            }
                        }
                        else -> {
                            result.toString()
                        }
                    }
                }
            }
            2 -> {
                // Only RESULT_OK shows the confirmation; any other code does nothing.
                if (result.resultCode == Activity.RESULT_OK) {
                    (target as CardActionsFragment).let {
                        val message = it.requireContext().getString(R.string.Cards_Household_CardSettings_Message_SavedSettings)
                        val icon = R.drawable.uitk_ok
                        val dialog = NccFullScreenIconDialog()
                        dialog.arguments = bundleOf(
                            "dialog_icon" to icon,
                            "dialog_text" to message,
                            "confirmation_dialog_request_key" to null
                        )
                        // The dialog is shown on the parent fragment manager, with its icon and
                        // text passed in as arguments.
                        dialog.show(it.parentFragmentManager, "CardSettingsSavedNotification")
                    }
                }
            }
            else ->  {
                // Any kind other than 0, 1 or 2 lands here; on RESULT_OK the insights presenter is
                // reset.
                if (result.resultCode == Activity.RESULT_OK) {
                    (target as ActionableInsightShowAllFragment).let {
                        (it.presenter as ActionableInsightsPresenter).reset()
                    }
                }
            }
        }

    }

}
