package app.whatsnew3

/** The source of the release notes, under the name the dependency definitions look it up by. */
typealias WhatsNewSource = WhatsNewProvider
