package app.wearables3

import mvp.BaseView

internal interface WearablesWidgetView : BaseView {
    fun showPendingCount(pendingCount: Int)

    /**
     * Hides what showPendingCount made visible.
     */
    fun hideCount()
}
