/*
 * Holds a click listener, label string resource ids and view display state. It registers itself on
 * the given lifecycle at construction and, when that lifecycle reaches onDestroy, drops both the
 * listener and its own registration.
 */
package ui.controls

import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Holds [clickListener] until the observed lifecycle is destroyed.
 */
class ClickListenerLifecycleObserver(
    @StringRes val firstId: Int,
    @StringRes val secondId: Int,
    @StringRes val thirdId: Int,
    lifecycle: Lifecycle,
    clickListener: View.OnClickListener?,
) : DefaultLifecycleObserver {
    /**
     * Only this class can change it, and it becomes null after onDestroy, so readers must handle
     * null.
     */
    var clickListener: View.OnClickListener? = clickListener
        private set
    var labelText: String? = null
    var view: View? = null
    var name: String? = null
    var visible = true
    var enabled = true
    var viewId = View.generateViewId()

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Secondary constructor passes -1 as secondId.
     */
    constructor(
        @StringRes firstId: Int,
        @StringRes thirdId: Int,
        lifecycle: Lifecycle,
        clickListener: View.OnClickListener?,
    ) : this(firstId, -1, thirdId, lifecycle, clickListener)

    override fun onDestroy(owner: LifecycleOwner) {
        this.clickListener = null
        owner.lifecycle.removeObserver(this)
        super.onDestroy(owner)
    }
}
