package textchat.items

/**
 * One entry of the text chat list. The view type picks the row layout the adapter inflates, and
 * the timestamp records when the entry was created, so later entries compare as newer.
 */
abstract class ChatEvent(val viewType: ViewType)
{
    val timestamp: Long = System.currentTimeMillis()

    /** Told when this entry changes and its row must be drawn again; the chat screen attaches it. */
    var changeListener: (() -> Unit)? = null
        private set

    /** Attaches the [listener] told when this entry changes (it replaces an earlier one). */
    fun attachListener(listener: () -> Unit) {
        changeListener = listener
    }

    /**
     * The row kinds of the chat list. code is the RecyclerView view type, stable per kind.
     */
    enum class ViewType(val code: Int)
    {
        VIEWTYPE_AGENT_JOINED(0),
        VIEWTYPE_AGENT_MESSAGE(1),
        VIEWTYPE_SELF_MESSAGE(2),
        VIEWTYPE_INFO_MESSAGE(3),
        VIEWTYPE_SMALL_INFO_MESSAGE(4),
        VIEWTYPE_AGENT_TYPING(5),
        VIEWTYPE_COMPOSED_MESSAGE(6),
        VIEWTYPE_WAIT_MESSAGE(7),
        VIEWTYPE_ENABLE_PUSH_NOTIFICATION_PROMPT(8),
        VIEWTYPE_ONLINE_MEETING_AGENT_MESSAGE(9),
        VIEWTYPE_ONLINE_MEETING_STEP_UP(10);

        /**
         * The names the chat adapter uses for some of the kinds above.
         */
        companion object
        {
            @JvmField val VIEWTYPE_AGENT_JOINED_COMPOSED = VIEWTYPE_AGENT_MESSAGE
            @JvmField val VIEWTYPE_MESSAGE_SELF = VIEWTYPE_SELF_MESSAGE
            @JvmField val VIEWTYPE_INFO_TEXT = VIEWTYPE_INFO_MESSAGE
            @JvmField val VIEWTYPE_SMALL_INFO_TEXT = VIEWTYPE_SMALL_INFO_MESSAGE
            @JvmField val VIEWTYPE_TYPING_INDICATOR = VIEWTYPE_AGENT_TYPING
            @JvmField val VIEWTYPE_WAIT_INDICATOR = VIEWTYPE_WAIT_MESSAGE
            @JvmField val VIEWTYPE_ENABLE_PUSH_NOTIFICATIONS = VIEWTYPE_ENABLE_PUSH_NOTIFICATION_PROMPT
        }
    }
}
