package app.listeners

/** Told that the work it waits for failed. */
interface ErrorListener {
    fun onError()
}
