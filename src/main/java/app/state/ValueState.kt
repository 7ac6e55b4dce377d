package app.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Where a text field's text is laid out: the coordinates of its text layout node, and (as observable
 * state) those of the decoration box around it. Positions given in the box are translated into the
 * text layout with both (see ParcelHelper.resolveOffset).
 */
class ValueState {

    /** Coordinates of the text layout node, set when it is placed. */
    var textLayoutCoordinates: LayoutCoordinates? = null

    /** Coordinates of the decoration box; null until it has been placed. */
    val valueFlow: MutableState<LayoutCoordinates?> = mutableStateOf(null)

    /** Coordinates of the text layout node; null until it has been placed. */
    fun offsetValue(): LayoutCoordinates? = textLayoutCoordinates
}
