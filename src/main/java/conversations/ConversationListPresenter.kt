package conversations

import app.messages2.Conversation
import mvp.BasePresenter

/**
 * The conversations of one [category]. For the advisor category the advisor conversation is
 * taken out of the loaded list into [conversation] (FragmentCallbacks kind 2 does it as the list
 * loads), and the advisor's people become the [members] the customer can write to.
 */
class ConversationListPresenter : BasePresenter<ConversationListView>() {

    /** The category listed; null until the screen sets it. */
    var category: Conversation.ConversationCategory? = null

    /** The advisor conversation; an empty one until the list brings the real one. */
    var conversation: Conversation = Conversation(Conversation.ConversationCategory.ADVISOR, "")

    /** Only the advisor conversation is there (the list had no other); stays true once set. */
    var advisorOnly = false

    /** The names of the advisor's people in [conversation]. */
    var members: ArrayList<String> = ArrayList()

    /** The member a new message goes to; the first member once members are known. */
    var selectedMember: String? = null
}
