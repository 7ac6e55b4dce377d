package app.ui5

/** The activity-result callback that ignores the result; it stands in app.calvafen. */
typealias ResultIgnoringCallback = app.calvafen.ResultIgnoringCallback
