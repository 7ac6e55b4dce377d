package events

import androidx.compose.ui.geometry.Offset

/** Receives the position of a pointer event (for example where a tap landed). */
fun interface ResultSink {
    fun accept(offset: Offset)
}
