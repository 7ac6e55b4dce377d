package accounts.listeners

import adapter.AdapterRegistry
import adapter.ViewHolderBase
import adapters.AdapterRegistries
import java.lang.reflect.Constructor

/**
 * Helpers left by inlined calls: adapter registries of one item kind, string concatenation, and
 * the description of a constructor for error messages (Gson's own).
 */
object ReflectionHelper {

    /** A registry in which [item] rows are shown by [holder], which builds its own view. */
    @JvmStatic
    fun <T> createRegistry(item: Class<out T>, holder: Class<out ViewHolderBase<*>>): AdapterRegistry =
        AdapterRegistries.create(item, holder)

    /** The same as [createRegistry]. */
    @JvmStatic
    fun registryOf(item: Class<*>, holder: Class<out ViewHolderBase<*>>): AdapterRegistry =
        AdapterRegistries.create(item, holder)

    /** The same as [createRegistry]. */
    @JvmStatic
    fun createBuilder(item: Class<*>, holder: Class<out ViewHolderBase<*>>): AdapterRegistry =
        AdapterRegistries.create(item, holder)

    /** The same as [createRegistry]. */
    @JvmStatic
    fun createRegistrator(item: Class<*>, holder: Class<out ViewHolderBase<*>>): AdapterRegistry =
        AdapterRegistries.create(item, holder)

    /** [prefix], [value] and [suffix] joined, a null value written as "null". */
    @JvmStatic
    fun format(prefix: String, value: Any?, suffix: String): String = prefix + value + suffix

    /** The constructor as "ClassName(ParamType, ...)", as Gson writes it in its errors. */
    @JvmStatic
    fun constructorToString(constructor: Constructor<*>): String =
        com.google.gson.internal.reflect.ReflectionHelper.constructorToString(constructor)
}
