package app.failure

/** Told that its load failed (CallbackDispatcher kind 1 is the error consumer that tells it). */
interface FailureCallback {
    fun onFailure()
}
