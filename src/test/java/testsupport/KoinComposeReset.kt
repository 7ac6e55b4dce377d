package testsupport

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Before each test, in its sandbox: the defaults of Koin's Compose locals (the Koin and its root scope that
 * koinViewModel/koinInject use without a KoinContext) are worked out again from that test's Koin. Compose keeps a
 * CompositionLocal's default once it is read, and the sandbox lives on across tests, so a later test would otherwise
 * get the first test's closed root scope.
 */
class KoinComposeReset : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        val loader = Thread.currentThread().contextClassLoader
        val holder = Class.forName("androidx.compose.runtime.CompositionLocal", true, loader)
            .getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        val lazyHolder = Class.forName("androidx.compose.runtime.LazyValueHolder", true, loader)
            .getConstructor(Class.forName("kotlin.jvm.functions.Function0", true, loader))
        val locals = Class.forName("org.koin.compose.KoinApplicationKt", true, loader)
        for (name in listOf("LocalKoinApplication", "LocalKoinScope")) {
            val factory = Class.forName("org.koin.compose.KoinApplicationKt\$$name\$1", true, loader)
                .getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
            holder.set(locals.getMethod("get$name").invoke(null), lazyHolder.newInstance(factory))
        }
    }
}
