package app.ui.keys

/** A key handed to the listeners of a [KeyHandler]. */
interface Key
