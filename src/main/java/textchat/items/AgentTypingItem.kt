package textchat.items

/** The agent-typing row of the chat list, under the name the chat presenter uses. */
typealias AgentTypingItem = ChatEventConnected
