package testsupport

/**
 * What a test that starts the program (`@Config(application = NbApplicationNdhmfi::class)`) sets up first: the bank
 * API replacement, whose address the app's base-URL providers read, and a default handler for background threads'
 * uncaught exceptions. Crashlytics hands those on to the default handler (without one it ends the process); Firebase
 * Sessions' lifecycle client gets no binder from Robolectric's bindService and throws on its thread: that one is the
 * host's and is left aside, any other is kept for the test to rethrow.
 */
object ProgramHost {
    @Volatile
    var uncaught: Throwable? = null

    fun prepare() {
        uncaught = null // an earlier test's leftover threads are not this test's
        bankapi.BankApiServer.start().also { bankapi.BankApiServer.reset() }
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            if (e.stackTrace.none { it.className.startsWith("com.google.firebase.sessions.") }) uncaught = e
        }
    }

    fun rethrowUncaught() {
        uncaught?.let { uncaught = null; throw AssertionError("uncaught on a background thread", it) }
    }
}
