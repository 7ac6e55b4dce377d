package app.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** Values a section of a screen hands down to the composables drawn inside it. */
object SectionLocals {
    /**
     * The background colour of the enclosing section as an ARGB value; white where no section
     * provides one.
     */
    val LocalSectionColor: ProvidableCompositionLocal<Long> = staticCompositionLocalOf { 0xFFFFFFFF }
}
