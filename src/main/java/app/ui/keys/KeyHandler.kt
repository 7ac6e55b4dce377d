package app.ui.keys

/** Hands keys to its listeners. */
interface KeyHandler {

    /** Told about each key the handler passes on. */
    fun interface ColorListener {
        fun onKey(key: Key)
    }
}
