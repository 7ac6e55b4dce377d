package app.events

/** Told of each [ClickEvent]. */
fun interface ClickListener {
    fun onEvent(event: ClickEvent)
}
