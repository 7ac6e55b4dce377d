package Al

/** The messages cache's fetcher: kind 7 of [app.ui.callbacks.ActionCallback] loads the messages of an OsiaMessagesViewModel. */
typealias MessagesDataFetcher = app.ui.callbacks.ActionCallback
