/*
 * Exposes the provider's quick actions as a state flow; they are read once when the model is built
 * and never refreshed.
 */
package app.prefs

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.quickactions.QuickAction
import app.quickactions2.QuickActionsProvider

class QuickActionsListViewModel (private val quickActionsUseCase: QuickActionsProvider) : ViewModel() {

    val quickActionsState = MutableStateFlow(listOf<QuickAction>())

    init{
        quickActionsState.update { quickActionsUseCase.getQuickActions() }
    }
}
