package app.config

/**
 * The app configuration object that the chat DI module provides (KoinModuleDefinitions kind 6,
 * built with no arguments). Its only callers construct it; they read no member of it.
 */
class AppConfig
