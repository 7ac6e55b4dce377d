package app.search

/** Asking whether to chat in the second language first; the same as [ShowChatSecondLanguageNotification]. */
typealias ChatSecondLanguageNotificationAction = ShowChatSecondLanguageNotification
