package app.appbar

/** A one-shot command to the app bar's action: put it back to its defaults, or take it away. */
enum class ActionCommand {
    RESET,
    REMOVE,
}
