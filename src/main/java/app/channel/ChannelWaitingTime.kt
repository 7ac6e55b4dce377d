package app.channel

import i7.b_2

/**
 * waitTime is nullable, so callers must handle a missing wait time.
 */
data class ChannelWaitingTime(
  @b_2("wait_time")
  val waitTime: Int?
)
