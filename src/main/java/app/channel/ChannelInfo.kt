package app.channel

import i7.b_2

class ChannelInfo {
  @b_2("open")
  private var open: Boolean = false

  @b_2("disabled")
  private var disabled: Boolean = false

  /**
   * Reading any of these lateinit strings before assignment throws
   * UninitializedPropertyAccessException.
   */
  @b_2("open_time")
  private lateinit var openTime: String

  @b_2("close_time")
  private lateinit var closeTime: String

  @b_2("message")
  private lateinit var message: String

  @b_2("queue_message")
  private lateinit var queueMessage: String

  @b_2("welcome_message")
  private lateinit var welcomeMessage: String
}
