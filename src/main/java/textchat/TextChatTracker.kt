package textchat

/**
 * The text chat's tracking, a singleton of the text chat module (app.bootstrap.KoinModules 1,
 * through app.bootstrap.KoinScopedFactories 1).
 */
class TextChatTracker
