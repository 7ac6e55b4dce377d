/*
 * Subclasses r_2, passing the enabled flag through, with a b override that does nothing.
 */
package faq.model.common.uitoolkit

import e.r_2

class BackPressedCallback(isEnabled: Boolean) : r_2(isEnabled) {
    override fun b() {
        // Do nothing
    }
}
