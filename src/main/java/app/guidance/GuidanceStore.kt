/*
 * Persists a per-guidance-type counter in shared preferences under the type's lowercase enum name,
 * written asynchronously through apply.
 */
package app.guidance

import android.content.SharedPreferences
import app.guidance.model.GuidanceType

class GuidanceStore(val sharedPreferences: SharedPreferences) {

  fun saveCounter(type: GuidanceType, count: Int) {
    with(sharedPreferences.edit()) {
      putInt(type.name.lowercase(), count)
      apply()
    }
  }
}
