package torladex.panel

/** Posted on the bus when the finance health data changed and the panels should load it again. */
class RefreshEvent
