package app.search

/** Starting a chat with a suggested question; the same as [ShowChatWithSuggestedQuestion]. */
typealias ChatWithSuggestedQuestionAction = ShowChatWithSuggestedQuestion
