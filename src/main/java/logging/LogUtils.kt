@file:JvmName("LogUtils")

package logging

/** The log tag of an object: its class's simple name, or "Anonymous" for an unnamed class. */
fun logTag(owner: Any): String = owner.javaClass.simpleName.ifEmpty { "Anonymous" }

/** This text, or [fallback] when it is null or blank. */
fun String?.ifBlankUse(fallback: String): String = if (isNullOrBlank()) fallback else this
