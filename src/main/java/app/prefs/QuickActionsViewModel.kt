package app.prefs

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet
import app.quickactions.QuickAction
import app.quickactions2.QuickActionsProvider

class QuickActionsViewModel (private val quickActionsUseCase: QuickActionsProvider, private val preferences: SharedPreferences) : ViewModel() {
    val quickActionsState = MutableStateFlow(listOf<QuickAction>())
    /**
     * Replaces the empty initial list with the provider's actions at construction; this field
     * holds that same list.
     */
    private var quickActions = quickActionsState.updateAndGet { quickActionsUseCase.getQuickActions() }
}
