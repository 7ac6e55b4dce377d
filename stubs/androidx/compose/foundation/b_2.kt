package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * Compose's clickable modifier (ClickableKt) under its minified name, in a form Java callers can
 * call (the library's own name carries a mangled suffix): [defaults] is the compiler's default
 * mask, bit 0 for [enabled], bit 1 for [onClickLabel] and bit 2 for [role].
 */
object b_2 {

    // Role is a value class, so the name is given explicitly to keep it Java-callable.
    @JvmStatic
    @JvmName("c")
    fun c(
        modifier: Modifier,
        enabled: Boolean,
        onClickLabel: String?,
        role: Role?,
        onClick: () -> Unit,
        defaults: Int
    ): Modifier = modifier.clickable(
        enabled = if (defaults and 1 != 0) true else enabled,
        onClickLabel = if (defaults and 2 != 0) null else onClickLabel,
        role = if (defaults and 4 != 0) null else role,
        onClick = onClick
    )
}
