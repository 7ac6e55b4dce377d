package nb.features.textchat.adapter.items

/**
 * A suggested question offered under the chat composer; picking it puts [text] into the composer
 * (TextChatFragment.fillSuggestion).
 */
class SuggestionItem(val text: String)
