/*
 * Holds a double text row: a literal primary text plus secondary text and icon resource ids.
 */
package app.loan.items

internal class TextItemModel(value: String, val secondaryTextRes: Int, val iconRes: Int) {
    val primaryText: String = value
}
