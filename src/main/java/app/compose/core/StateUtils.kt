package app.compose.core

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotMutableState

/** Compose state for Java callers. */
object StateUtils {
    /** A new snapshot state holding [value]; reads in a composition recompose it on change. */
    @JvmStatic
    fun <T> createMutableStateHolder(value: T): SnapshotMutableState<T> =
        mutableStateOf(value) as SnapshotMutableState<T>
}
