package nb.features.textchat.view

import app.channel.ChannelWaitingTime
import channel.hours.CallStatus
import nb.features.textchat.model.ChatResponseOption

/**
 * What a chat's call option shows: the phone line's [status] and its [waitingTime], each loaded on
 * its own (null until loaded, or when its load failed) for the chat [option].
 */
data class ChatAlternativeMeetings(
    val option: ChatResponseOption?,
    val status: CallStatus? = null,
    val waitingTime: ChannelWaitingTime? = null,
)
