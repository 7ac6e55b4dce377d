package app.tasks

/** Receives the result of a call or prompt once it is known. */
fun interface AccountSelector {
    fun onResult(result: Any?)
}
