package nb.features.textchat.adapter.items

/** One entry of the text chat list (TextChatAdapter.items), under the name the chat callbacks use. */
typealias TextChatListItem = textchat.items.ChatEvent
