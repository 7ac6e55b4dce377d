package app.wearables3

import mvp.BaseView

internal interface WearablesWidgetView : BaseView {
    fun showPendingCount(pendingCount: Int)

    /**
     * Hides what showPendingCount made visible.
     */
    fun hideCount()

    /** Opens the wearables screen of the widget's card. */
    fun openWearables()
}
