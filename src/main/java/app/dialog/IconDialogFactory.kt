package app.dialog

/** The icon dialog factory under the name these callers give it. */
typealias IconDialogFactory = app.dialogs.DialogFactory
