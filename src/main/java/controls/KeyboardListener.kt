package controls

/** Told when the soft keyboard shows or hides over a layout. */
interface KeyboardListener {

    fun onKeyboardShown()

    fun onKeyboardHidden()
}
