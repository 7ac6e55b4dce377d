/*
 * Shows a dimmed full-screen busy overlay that blocks taps on the content below, with an optional
 * cancel button underneath the progress animation. Visibility and the button both come from the
 * passed StateHolder: state.state.value decides whether anything is drawn, and state.enabled
 * decides whether the button appears.
 */
package app.ui.button

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import com.cydalia.ncc.R
import compose.theme.AppColors
import compose.theme.Dimens

/**
 * Draws nothing unless state.state.value is true. It then shows a translucent full-size overlay
 * with a progress animation.
 */
@Composable
fun ActionRow(
    modifier: Modifier = Modifier,
    state: StateHolder,
    text: String = stringResource(R.string.ncc_cancel),
    showCancel: Boolean = true,
    onCancelClick: () -> Unit = {}
) {
    // The comparison is against true, so any other value leaves the composable empty.
    if (state.state.value == true) { Column(
            modifier
                .fillMaxSize()
                // Overlay takes the taps meant for the content underneath
                .pointerInput(Unit) { detectTapGestures { } }
                .background(AppColors.background.copy(alpha = 0.6f)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The animation gets no caption and an empty trailing lambda, so only the cancel
            // button below it can carry text.
            ProgressAnimation(text = null) {}
            // The label defaults to the ncc_cancel string. A click never calls onCancelClick
            // itself; it hands showCancel, the state holder and the callback to ActionConfirm.
            if (state.enabled) { Button(
                    modifier = Modifier.padding(top = Dimens.spacing),
                    style = ButtonStyle.Secondary,
                    text = text,
                    onClick = { ActionConfirm(showCancel, state, onCancelClick) }
                )
            }
        }
    }
}
