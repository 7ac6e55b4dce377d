package app.actions

import nb.features.payment.crossborder.view.CrossborderCutoffFragment

/**
 * Ignores the exception. Only casts arg, which throws if it is not a CrossborderCutoffFragment.
 */
class CrossborderCutoffRefThree(private val arg: Any) : (Exception) -> Unit {
    override fun invoke(p1: Exception) {
        // The referenced fragment handler does nothing with the error.
        arg as CrossborderCutoffFragment
    }
}
