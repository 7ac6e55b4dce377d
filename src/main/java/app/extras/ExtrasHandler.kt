package app.extras

/**
 * Takes the extras bundle of a screen. app.tasks.ActionRunnable's bundle constructor is given one
 * together with the extras; the runnable keeps only the extras and calls nothing on it.
 */
interface ExtrasHandler
