package app.payment.ui

import android.view.View

/**
 * Holds the root view of a payment's details, so that a task posted later (app.ui.insets.ViewTask
 * kind 4) can lay it out again once its content has changed.
 */
open class PaymentDetailsHolder(private val root: View) {

    fun rootView(): View = root
}
