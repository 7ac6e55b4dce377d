package dialogs

import catalog.product.ProductContentFragment

/**
 * A dismiss action handed to web view clients and dialogs; [kind] says whose.
 * Kind 6: closes the product content screen (pops it off its fragment manager's back stack).
 */
class DismissCallback(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            6 -> (target as ProductContentFragment).parentFragmentManager.popBackStack()
        }
    }
}
