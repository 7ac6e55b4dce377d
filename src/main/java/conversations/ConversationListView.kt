package conversations

import mvp.BaseView

/** The list of the customer's conversations of one category, with the advisor conversation apart. */
interface ConversationListView : BaseView
