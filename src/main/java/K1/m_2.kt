package K1

import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull

/** Compose's semantics configuration helpers under their minified name: a reads a property, or null. */
object m_2 {

    @JvmStatic
    fun <T> a(config: SemanticsConfiguration, key: SemanticsPropertyKey<T>): T? = config.getOrNull(key)
}
