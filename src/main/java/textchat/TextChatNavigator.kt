package textchat

/**
 * The text chat's navigation entry, built anew for each lookup by the text chat module
 * (app.bootstrap.KoinModules 1, through factories.FactoryDefinitions 1).
 */
class TextChatNavigator
