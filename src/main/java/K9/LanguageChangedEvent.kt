package K9

/** The event of a changed app language, which stands in the tree as app.events.LanguageChangedEvent. */
typealias LanguageChangedEvent = app.events.LanguageChangedEvent
