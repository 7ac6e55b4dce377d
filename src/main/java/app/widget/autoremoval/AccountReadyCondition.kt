/*
 * Rule filter that passes only when the widget's view returns true from canShowIav; the facts are
 * not used.
 */
package app.widget.autoremoval

import app.callbacks6.Facts
import app.callbacks6.Filter2

class AccountReadyCondition(private val widget: ProductCardWidget) : Filter2 {
    override fun matches(facts: Facts): Boolean = widget.view.canShowIav()
}
