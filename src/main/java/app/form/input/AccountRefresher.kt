package app.form.input

/** Loads a payment form's accounts and state again. */
fun interface AccountRefresher {
    fun refresh()
}
