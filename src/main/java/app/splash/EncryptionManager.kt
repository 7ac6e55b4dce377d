package app.splash

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

/**
 * The splash screen of an activity before Android 12: the activity's window shows the launch
 * theme's splash until its content is first drawn, and [addCondition] holds that first draw back
 * while the condition asks for it.
 */
open class EncryptionManager(protected val activity: Activity) {

    private var condition: ScreenCondition = ScreenCondition { false }

    /** Installs the splash screen; call before the activity's super.onCreate. */
    open fun start() {
        condition = ScreenCondition { false }
    }

    /**
     * Keeps the splash on screen while [condition] is true: the content is not drawn until the
     * condition lets it go, checked again before each frame.
     */
    open fun addCondition(condition: ScreenCondition) {
        this.condition = condition
        val content: View = activity.findViewById(android.R.id.content)
        content.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (this@EncryptionManager.condition.isReady()) return false
                content.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
    }
}
