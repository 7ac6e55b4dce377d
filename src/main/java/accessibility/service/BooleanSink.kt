/*
 * Collector for Boolean values that does nothing with each value.
 */
package accessibility.service

val booleanSink: suspend (Boolean) -> Unit = { }
