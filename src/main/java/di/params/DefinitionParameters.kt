/*
 * Holds the values passed to a definition at injection and reads them by type through a cursor,
 * while equality, hash and text use only the value list.
 */
package di.params

import kotlin.reflect.KClass

/**
 * Parameters passed to a definition on injection
 *
 * @param _values Parameter values
 */
open class DefinitionParameters(val _values: List<Any?> = ArrayList()) {
    private var index = 0

    open fun getFirstParameter(clazz: KClass<*>): Any? {
        // Throws NoParameterFoundException on an empty list; clazz only feeds the message.
        if (_values.size <= 0) throw org.koin.core.error.NoParameterFoundException("Can't get injected parameter #0 from $this for type '${Cr.a_2.a(clazz)}'")
        return _values[0]
    }

    open fun <T> getNextParameter(clazz: KClass<*>): T? {
        if (_values.isEmpty()) return null

        val selectedValue = _values[index].takeIf { clazz.isInstance(it) }
        // The cursor never moves past the last value, so values ["a", 1] asked for String, Int,
        // Int return "a", 1, 1.
        if (selectedValue != null && index < _values.lastIndex) index++

        if (selectedValue != null) {
            return selectedValue as T
        } else {
            // A mismatch at the cursor falls back to the first value of clazz anywhere in the
            // list, or null, without moving the cursor.
            return _values.find { clazz.isInstance(it) } as? T?
        }
    }

    final override fun equals(other: Any?): Boolean =
        this === other || (other is DefinitionParameters && _values == other._values)

    final override fun hashCode(): Int {
        var result = _values.hashCode()
        result = 31 * result
        return result
    }

    final override fun toString(): String {
        return "DefinitionParameters${_values.toList()}"
    }
}
