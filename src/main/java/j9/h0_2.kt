package j9

/**
 * kotlinx's read-only StateFlow under its minified name (what asStateFlow hands out). Java callers
 * that read its wrapped flow (`.a`) collect the StateFlow itself instead.
 */
typealias h0_2<T> = kotlinx.coroutines.flow.StateFlow<T>
