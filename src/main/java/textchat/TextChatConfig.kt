package textchat

/**
 * The text chat's configuration, a singleton of the text chat module (app.bootstrap.KoinModules 1,
 * through singles.SingleDefinitions 0).
 */
class TextChatConfig
