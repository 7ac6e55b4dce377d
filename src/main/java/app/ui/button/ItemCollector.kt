package app.ui.button

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Collects the buttons a button group's content adds, each as its style and the composable that
 * draws it. With [isFullWidth] every button fills the group's width.
 */
class ItemCollector(val isFullWidth: Boolean) : ButtonGroupScope {

    val items: MutableList<Pair<ButtonStyle, @Composable () -> Unit>> = mutableListOf()

    override fun show(
        modifier: Modifier,
        text: String,
        buttonStyle: ButtonStyle,
        enabled: Boolean,
        levelNumber: Int,
        onClick: () -> Unit,
    ) {
        val buttonModifier = if (isFullWidth) modifier.fillMaxWidth() else modifier
        items.add(buttonStyle to @Composable {
            Button(
                modifier = buttonModifier,
                enabled = enabled,
                style = buttonStyle,
                text = text,
                iconRes = levelNumber,
                onClick = onClick,
            )
        })
    }
}
