/*
 * Root frame layout that reports soft-keyboard changes to an optional KeyboardListener while
 * measuring. A listener is set through setKeyboardListener. On each onMeasure whose height spec
 * differs from the current height, the root window insets decide between shown and hidden, and
 * then normal measurement proceeds.
 */
package faq.model.common.uitoolkit.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewStructure
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import controls.KeyboardListener
import nb.common.config.AppVariant
import org.koin.java.KoinJavaComponent

class NbRootLayout : FrameLayout {

    private val config: AppVariant = KoinJavaComponent.get(AppVariant::class.java)

    private var keyboardListener: KeyboardListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // Provides no view structure.
    override fun dispatchProvideStructure(structure: ViewStructure) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Reports keyboard visibility to the listener when the measured height changes.
        keyboardListener?.let { listener ->
            ViewCompat.getRootWindowInsets(this)?.let {
                // This runs before super.onMeasure, so height is still the last laid-out height.
                // For example, 1800 laid out against a new spec size of 1100 counts as a change.
                // Nothing is reported while the view has no root insets.
                val newHeightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec)
                if (height != newHeightMeasureSpec) {
                    // The context must be an Activity or the cast throws. In multi-window mode,
                    // hidden is reported whatever the IME insets say.
                    if ((context as Activity).isInMultiWindowMode) {
                        listener.onKeyboardHidden()
                    } else if (it.isVisible(WindowInsetsCompat.Type.ime())) {
                        listener.onKeyboardShown()
                    } else {
                        listener.onKeyboardHidden()
                    }
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setKeyboardListener(listener: KeyboardListener?) {
        keyboardListener = listener
    }
}
