/*
 * Koin qualifier wrapping a plain string; value, equality, hashing and toString all use that
 * string, so keys built from equal strings match.
 */
package app.typekey

import org.koin.core.qualifier.Qualifier

class StringTypeKey(value: String) : Qualifier {
    @JvmField
    val type: String = value

    override val value: String
        get() = type

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // A StringTypeKey never equals a ClassTypeKey, even when both have the same text.
        if (other !is StringTypeKey) return false

        if(type == other.type) return true

        return false
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return type
    }
}
