package app.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Compose state holders as the screens' lazy initialisers build them. */
object States {

    /** A mutable Compose state holding [value] at first. */
    @JvmStatic
    fun <T> of(value: T): MutableState<T> = mutableStateOf(value)
}
