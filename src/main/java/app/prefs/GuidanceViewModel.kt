/*
 * Loads the quick actions and decides once, while the model is built, whether the edit guidance
 * shows. The decision uses the home screen guidance count and whether the edit guidance was
 * already shown. When the contextual edit flag is on, init registers a preference listener bound
 * to this model and onCleared removes it, so the listener lives as long as the model.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import app.common.features.FeatureFlags
import app.guidance.GuidanceType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import nb.common.config.FeatureFlag
import nb.features.guidance.GuidanceController
import app.quickactions.QuickAction
import app.quickactions2.QuickActionsProvider

class GuidanceViewModel  (val quickActionsUseCase: QuickActionsProvider, val preferences: SharedPreferences, private val guidanceUtil: GuidanceController, features: FeatureFlags) : ViewModel() {

    val quickActionsState = MutableStateFlow(emptyList<QuickAction>())
    val editGuidanceState = MutableStateFlow(false)
    /**
     * This is the same flow object as editGuidanceState, so writing to either one changes both.
     */
    val editGuidanceVisible = editGuidanceState

    private var preferenceListener: PrefChangeListener? = null


    init{
        quickActionsState.update { quickActionsUseCase.getQuickActions() }

        // The edit guidance shows on the 2nd to 6th home screen visit until it was displayed once
        val visitCount = guidanceUtil.getCount(GuidanceType.HOMESCREEN_GUIDANCE)
        val guidanceDisplayed = GuidanceController.wasShown(GuidanceType.QUICK_ACTIONS_EDIT_GUIDANCE, preferences)
        // For example, a count of 1 or 7 hides it, and a count of 4 shows it unless it was already
        // shown.
        editGuidanceVisible.value = visitCount in 2..6 && !guidanceDisplayed

        if(features.isEnabled(FeatureFlag.QUICK_ACTIONS_CONTEXTUAL_EDIT)) {
            preferenceListener =
                PrefChangeListener(this).also { preferences.registerOnSharedPreferenceChangeListener(it) }
        }
    }

    override fun onCleared() {
        preferenceListener?.let { preferences.unregisterOnSharedPreferenceChangeListener(it) }
        preferenceListener = null
    }
}
