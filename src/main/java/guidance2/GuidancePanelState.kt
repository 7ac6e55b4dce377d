package guidance2

import android.content.SharedPreferences
import app.guidance.model.GuidanceType
import kotlinx.coroutines.flow.MutableStateFlow
import nb.features.guidance.GuidanceController

/**
 * The money tab's customise guidance panel: shown until the overview edit guidance was marked as
 * shown. [load] re-reads that mark from the preferences.
 */
class GuidancePanelState(private val sharedPreferences: SharedPreferences) {

    /** True while the guidance is still to be shown. */
    val visible = MutableStateFlow(false)

    fun load() {
        visible.value = !GuidanceController.wasShown(GuidanceType.OVERVIEW_EDIT_GUIDANCE, sharedPreferences)
    }
}
