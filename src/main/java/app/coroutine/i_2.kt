package app.coroutine

/** Handler run when a cancellable continuation is cancelled, with the cause of the cancellation. */
fun interface i_2 {
    fun invoke(cause: Throwable?)
}
