package app.events

import androidx.fragment.app.FragmentActivity

/**
 * Event for the MWA content having been shown.
 *
 * @param currentActivity The current [FragmentActivity].
 */
class MwaContentShownEvent(val currentActivity: FragmentActivity) {

  /**
   * A fixed string, so the activity never appears in logged output.
   */
  override fun toString(): String {
    return "MwaContentShownEvent{}"
  }
}
