package app.events

interface BlockingState {
  val isBlocking: Boolean

  /**
   * @param serviceInfo the accessibility service that caused the blocking.
   */
  data class AccessibilityBlocking(val serviceInfo: String) : BlockingState {
    override val isBlocking = true
  }

  data object IpGeoBlocking : BlockingState {
    override val isBlocking = true
  }

  /**
   * @param priority the priority of the reverse engineering detection.
   */
  data class ReverseEngineeringBlocking(val priority: Int) : BlockingState {
    override val isBlocking = false
  }
}
