/*
 * One selectable category row; starts enabled and hidden until shown.
 */
package categories

class SubItem(val categoryDisplayName: String, val categoryCode: String, var selected: Boolean) {
    var enabled = true
    var visible = false
}
