package app.ui.state

/** The owner a [app.ui.keys.KeyHandler.ColorListener] is made for. */
interface KeyOwner
