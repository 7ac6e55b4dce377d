/*
 * Contract through which the balance alert presenter sets both alerts' text and switches, loading,
 * errors, save tracking and back navigation.
 */
package app.navigation

import app.base.BaseView

interface BalanceAlertView : BaseView {

    fun showError(error: Throwable)

    fun setUnderBalanceAlert(underBalance: String, lowBalanceEnabled: Boolean)

    fun trackSave(tracking: String)

    fun setOverBalanceAlert(overBalance: String, highBalanceEnabled: Boolean)

    fun setLoading(loading: Boolean)

    fun navigateBack()
}
