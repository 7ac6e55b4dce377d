package startchat

import com.google.gson.annotations.SerializedName
/**
 * A message the user sends into the chat: a text, the pick of a response option (its key, url
 * and result), or the typing state. The send state fields are kept on the device only.
 */
class AgentMessage private constructor(
    @SerializedName("message") val text: String?,
    @SerializedName("key") val key: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("result_data") val resultData: ChatResponseResultData?,
    @SerializedName("typing") val typing: Boolean?
) {
    /** A plain text message. */
    constructor(text: String) : this(text, null, null, null, null)

    /** Tells the agent that the user started or stopped typing. */
    constructor(typing: Boolean) : this(null, null, null, null, typing)

    /** The answer to a response option: its [key] and [url], with the [result] of acting on it. */
    constructor(message: String?, key: String?, url: String?, result: ChatResponseResultData?) :
        this(message, key, url, result, null)

    /** True until the send finished, either way. */
    @Transient
    @JvmField
    var pending: Boolean = true

    @Transient
    @JvmField
    var sent: Boolean = false

    @Transient
    @JvmField
    var sendFailed: Boolean = false

    /** Set when the send failed and was not retried. */
    @Transient
    @JvmField
    var failed: Boolean = false

    /** Set once the message was shown highlighted in the chat, so it is highlighted only once. */
    @Transient
    @JvmField
    var isHighlighted: Boolean = false

    /** The names the chat views read the send state under. */
    val isSent: Boolean get() = sent
    val isFailed: Boolean get() = sendFailed
    val isFinalFailure: Boolean get() = failed

    /** The text shown in the chat; empty for a typing message. */
    fun text(): String = text ?: ""

    override fun toString(): String = "AgentMessage(text=$text, key=$key, url=$url, typing=$typing)"

    /** How acting on a response option went. */
    enum class ResultStatus {
        @SerializedName("success") SUCCESS,
        @SerializedName("url_click") URL_CLICK,
        @SerializedName("failure") FAILURE
    }

    /** The result of a response option, sent back with the user's answer. */
    data class ChatResponseResultData(
        @SerializedName("status") val status: ResultStatus,
        @SerializedName("optional_id") val optionalId: String?,
        @SerializedName("message_id") val messageId: String?,
        @SerializedName("disable_urlclickedintent") val disableUrlClickedIntent: Boolean?
    )
}
