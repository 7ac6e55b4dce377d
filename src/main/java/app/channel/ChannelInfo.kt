/*
 * Holds channel status that Gson fills from JSON by the serialized names: open and disabled flags,
 * open and close times, and the general, queue and welcome messages.
 */
package app.channel

import com.google.gson.annotations.SerializedName
class ChannelInfo {
  @SerializedName("open")
  private var open: Boolean = false

  @SerializedName("disabled")
  private var disabled: Boolean = false

  @SerializedName("open_time")
  private lateinit var openTime: String

  @SerializedName("close_time")
  private lateinit var closeTime: String

  @SerializedName("message")
  private lateinit var message: String

  @SerializedName("queue_message")
  private lateinit var queueMessage: String

  @SerializedName("welcome_message")
  private lateinit var welcomeMessage: String
}
