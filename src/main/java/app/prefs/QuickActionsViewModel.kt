package app.prefs

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet
import app.quickactions.QuickAction
import app.quickactions2.QuickActionsProvider
import app.quickactions3.saveQuickActions

class QuickActionsViewModel (private val quickActionsUseCase: QuickActionsProvider, private val preferences: SharedPreferences) : ViewModel() {
    val quickActionsState = MutableStateFlow(listOf<QuickAction>())
    /**
     * Replaces the empty initial list with the provider's actions at construction; this field
     * holds that same list.
     */
    private var quickActions = quickActionsState.updateAndGet { quickActionsUseCase.getQuickActions() }

    /** The actions in the provider's order at construction, before any edit. */
    val initialQuickActions: List<QuickAction> = quickActions

    /** The preferences the action order is stored in. */
    val repository: SharedPreferences
        get() = preferences

    /**
     * Keeps the actions of the edited grid in their new order (the title entries between them are
     * not actions and are skipped), shows them and stores the order.
     */
    fun setFavouriteActions(actions: List<Any>) {
        quickActions = actions.filterIsInstance<QuickAction>()
        quickActionsState.value = quickActions
        preferences.saveQuickActions(quickActions)
    }
}
