package app.account2

/** The kinds of subscription the app picks out by their type: the chat messages. */
enum class AccountSelector {
    CHATS,
}
