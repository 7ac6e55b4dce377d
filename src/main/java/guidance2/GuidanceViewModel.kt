package guidance2

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import app.analytics.GuidanceAnalytics
import app.guidance.model.GuidanceType
import kotlinx.coroutines.flow.MutableSharedFlow
import nb.features.guidance.GuidanceController

/**
 * The money tab's "customise" guidance: "show me" leads the user to the edit button, whose hint
 * ends the guidance once dismissed.
 */
class GuidanceViewModel(val sharedPreferences: SharedPreferences, val guidanceUtil: GuidanceController) : ViewModel() {

    /** One event each time the user asks to be shown where to customise; the screen scrolls to the edit button. */
    val showMeEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Whether the money tab's customise guidance is still due; reloaded from the preferences on request. */
    val guidance = GuidancePanelState(sharedPreferences)

    /** The user tapped "show me" on the guidance panel. */
    fun onShowMe(context: Context, analytics: GuidanceAnalytics) {
        analytics.hide()
        guidanceUtil.markShown(GuidanceType.OVERVIEW_EDIT_GUIDANCE)
        showMeEvents.tryEmit(Unit)
    }

    /** The "edit here" hint was dismissed: the edit guidance is done for good. */
    fun onEditHintDismissed() {
        guidanceUtil.dismiss()
        GuidanceController.markShown(GuidanceType.OVERVIEW_EDIT_GUIDANCE, sharedPreferences)
    }
}
