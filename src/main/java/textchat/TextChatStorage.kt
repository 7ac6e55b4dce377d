package textchat

/**
 * The text chat's own store, a singleton of the text chat module (app.bootstrap.KoinModules 1).
 */
interface TextChatStorage
