/*
 * A plain holder for an option's name, value and flag.
 */
package app.actions

class NameValuePair(val name: String, val value: String, val flag: Boolean)
