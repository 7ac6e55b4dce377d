package app.assistant

/**
 * The settings of the contextual help search, bound in the Koin graph and handed to the search
 * view model (app.navigation5.CardSettingsData). No caller reads a setting from it yet.
 */
class SearchConfig
