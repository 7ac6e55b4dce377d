package app.ui.button

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import com.cydalia.ncc.NccButton

/**
 * The classic View button that [ViewBackedButton] hosts: an [NccButton] laid out for [style].
 * A dark theme builds the button from night resources; on intro and conclusion screens the button
 * fills the width.
 */
class AnswerType(
    context: Context,
    style: ButtonStyle,
    isDarkTheme: Boolean,
    isIntroOrConclusionScreen: Boolean,
) : FrameLayout(context) {

    private val button = NccButton(themedContext(context, isDarkTheme), buttonType(style), isIntroOrConclusionScreen)

    /** Called when the button is clicked; set again on every recomposition. */
    var clickListener: View.OnClickListener? = null
        set(value) {
            field = value
            button.setOnClickListener(value)
        }

    init {
        addView(button, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setButtonLabel(label: String) {
        button.setText(label)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        button.isEnabled = enabled
    }

    private companion object {
        // NccButton layout types: primary, secondary, flat and flat compact.
        fun buttonType(style: ButtonStyle): Int = when (style) {
            ButtonStyle.Primary, ButtonStyle.Destructive -> 1241892330
            ButtonStyle.Secondary -> 1241892331
            ButtonStyle.Flat, ButtonStyle.Link -> 1241892332
            ButtonStyle.FlatCompact -> 1241892333
        }

        fun themedContext(context: Context, isDarkTheme: Boolean): Context {
            val configuration = Configuration(context.resources.configuration)
            val nightMode = if (isDarkTheme) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
            configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or nightMode
            // Keeps the screen's theme; only the resources follow the night mode.
            return ContextThemeWrapper(context, context.theme).apply { applyOverrideConfiguration(configuration) }
        }
    }
}
