package app.navigation

/** Posted on the bus after the bottom navigation has selected a tab. */
class TabSelectedEvent
