/*
 * Wait time that Gson reads from wait_time; it is null when the JSON gives none.
 */
package app.channel

import com.google.gson.annotations.SerializedName
data class ChannelWaitingTime(
  @SerializedName("wait_time")
  val waitTime: Int?
)
