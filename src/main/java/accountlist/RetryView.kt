/*
 * View contract that adds a single retry action to BaseView.
 */
package accountlist

import app.mvp.BaseView

interface RetryView : BaseView {
    fun retry()
}
