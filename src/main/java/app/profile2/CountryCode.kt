/*
 * Wraps a country code string in a value type with data-class equality.
 */
package app.profile2

data class CountryCode(val code: String)
