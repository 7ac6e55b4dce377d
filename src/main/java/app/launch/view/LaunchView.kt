/*
 * Screen contract for loading, listing periods, reacting to a chosen period and closing.
 */
package app.launch.view

import mvp.BaseView
import pfm.data.FinancialPeriod

interface LaunchView : BaseView {

    fun showLoading()

    fun showPeriods(items: List<Any>)

    fun onPeriodSelected(period: FinancialPeriod)

    fun dismiss()
}
