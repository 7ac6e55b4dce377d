package injection

/** Looks dependencies up in the started Koin application, for classes that Koin does not create. */
object Injector {

    @JvmStatic
    fun <T : Any> get(type: Class<T>): T = resolveDefault(type)
}
