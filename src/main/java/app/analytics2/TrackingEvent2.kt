/*
 * Immutable holder of five event strings; detail and extra are nullable.
 */
package app.analytics2

class TrackingEvent2(
  val strength: String,
  val method: String,
  val event: String,
  val detail: String?,
  val extra: String?
)
