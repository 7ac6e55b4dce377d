package r3

import android.os.Bundle
import androidx.savedstate.read

/**
 * androidx.savedstate's SavedStateReader, under its obfuscated name: [a] is its contains.
 */
object b_2 {

    /** Whether [bundle] holds a value under [key] (SavedStateReader.contains). */
    fun a(bundle: Bundle, key: String): Boolean = bundle.read { contains(key) }
}
