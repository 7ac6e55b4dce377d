package app.definitions

import kotlin.reflect.KClass

/**
 * Used by the Java definition factories: checks that the scope receiver and the definition
 * parameters they were handed are present, then gives the Kotlin class to look the dependency
 * up with.
 */
object DefinitionChecks {

    /**
     * Throws NullPointerException naming the missing one when [receiver] or [parameters] is null;
     * otherwise returns [clazz] as a KClass.
     */
    @JvmStatic
    fun <T : Any> checkedClass(
        receiver: Any?,
        receiverName: String,
        parameters: Any?,
        parametersName: String,
        clazz: Class<T>,
    ): KClass<T> {
        checkPresent(receiver, receiverName)
        checkPresent(parameters, parametersName)
        return clazz.kotlin
    }

    /** The same check under the name some factories use. */
    @JvmStatic
    fun <T : Any> checkedKotlinClass(
        receiver: Any?,
        receiverName: String,
        parameters: Any?,
        parametersName: String,
        clazz: Class<T>,
    ): KClass<T> = checkedClass(receiver, receiverName, parameters, parametersName, clazz)

    private fun checkPresent(value: Any?, name: String) {
        if (value == null) {
            throw NullPointerException("Parameter specified as non-null is null: parameter $name")
        }
    }
}
