package app.window

/** Thrown when a value read in [Binder2.STRICT] mode failed its validation. */
class ValidationError(message: String?) : IllegalArgumentException(message)
