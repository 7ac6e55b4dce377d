/*
 * Holds two string resource ids plus a mutable checked flag; always selectable.
 */
package app.ui.accounts

internal class CheckablePairItem(
  val pair: Pair<Int, Int>,
) : SelectableItem<Pair<Int, Int>> {
  var checked: Boolean = false
  override val isSelectable: Boolean
    get() = true
}
