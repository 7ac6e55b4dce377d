package app.dialog

/** The icon dialog factory under the package these callers import it from. */
typealias DialogFactory = app.dialogs.DialogFactory
