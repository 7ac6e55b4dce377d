package app.finance.ui

/** True when this collection is neither null nor empty. */
fun <T> Collection<T>?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
