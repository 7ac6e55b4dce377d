package guidance2

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import nb.features.guidance.GuidanceController

/**
 * Only carries its two dependencies; it declares no state or behaviour.
 */
class GuidanceViewModel(val sharedPreferences: SharedPreferences, val guidanceUtil: GuidanceController) : ViewModel()
