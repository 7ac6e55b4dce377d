package app.ui

/** Something shown that can be closed, such as a dialog or popup. */
interface Dismissible {
    fun dismiss()
}
