// Stand-in for firebase-config (not served here): only the members this app calls. There is no config server:
// the instance answers from the values a run publishes in its place (publish) and from its defaults (set with
// setDefaultsAsync), fetching finds nothing new, and every task completes at once.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class FirebaseRemoteConfig private constructor() {

    private val lock = Any()
    private var defaults: Map<String, String> = emptyMap()
    private var active: Map<String, String> = emptyMap()
    private var fetched: Map<String, String>? = null

    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    private val updateFlow = MutableSharedFlow<ConfigUpdate>(extraBufferCapacity = 16)
    internal val updates: SharedFlow<ConfigUpdate> get() = updateFlow

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        val container = ConfigContainer(defaults.mapValues { (_, v) ->
            if (v is ByteArray) String(v) else v.toString()
        })
        synchronized(lock) { this.defaults = container.configs }
        return d(container)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        synchronized(lock) { this.settings = settings }
        return Tasks.forResult(null)
    }

    /** Fetches from no server: the fetch succeeds with nothing new. */
    fun fetch(): Task<Void?> = f(ConfigFetchHandler.FetchResponse.noChange(System.currentTimeMillis()))

    /** Makes the last fetched values active; true when there were any to activate. */
    fun activate(): Task<Boolean?> {
        val changed: Set<String>
        synchronized(lock) {
            val next = fetched ?: return Tasks.forResult<Boolean?>(false)
            fetched = null
            changed = (next.keys + active.keys).filterTo(HashSet()) { next[it] != active[it] }
            active = next
        }
        if (changed.isNotEmpty()) updateFlow.tryEmit(ConfigUpdate(changed))
        return Tasks.forResult<Boolean?>(true)
    }

    fun fetchAndActivate(): Task<Boolean?> = h(this, null)

    /**
     * The stand-in's own call, in place of the config server: [values] as the server published them for the app and its
     * last fetch brought and activated them (they are read before the app's defaults). An empty map takes them back.
     */
    fun publish(values: Map<String, Any>) {
        val next = values.mapValues { (_, v) -> v.toString() }
        val changed = synchronized(lock) { (next.keys + active.keys).filterTo(HashSet()) { next[it] != active[it] }.also { active = next } }
        if (changed.isNotEmpty()) updateFlow.tryEmit(ConfigUpdate(changed))
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = synchronized(lock) {
        active[key]?.let { Value(it, VALUE_SOURCE_REMOTE) }
            ?: defaults[key]?.let { Value(it, VALUE_SOURCE_DEFAULT) }
            ?: Value("", VALUE_SOURCE_STATIC)
    }

    fun getString(key: String): String = getValue(key).asString()
    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()
    fun getLong(key: String): Long = getValue(key).asLong()

    fun getAll(): Map<String, FirebaseRemoteConfigValue> {
        val keys = synchronized(lock) { defaults.keys + active.keys }
        return keys.associateWith { getValue(it) }
    }

    private class Value(private val value: String, private val source: Int) : FirebaseRemoteConfigValue {
        override fun asString() = value
        override fun asBoolean(): Boolean = when {
            source == VALUE_SOURCE_STATIC -> false
            value.lowercase() in TRUE_STRINGS -> true
            value.lowercase() in FALSE_STRINGS -> false
            else -> throw IllegalArgumentException("[Value: $value] cannot be converted to a boolean.")
        }
        override fun asLong(): Long = if (source == VALUE_SOURCE_STATIC) 0L else
            value.trim().toLongOrNull() ?: throw IllegalArgumentException("[Value: $value] cannot be converted to a long.")
        override fun asDouble(): Double = if (source == VALUE_SOURCE_STATIC) 0.0 else
            value.trim().toDoubleOrNull() ?: throw IllegalArgumentException("[Value: $value] cannot be converted to a double.")
        override fun getSource() = source
    }

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2

        private val TRUE_STRINGS = setOf("1", "true", "t", "yes", "y", "on")
        private val FALSE_STRINGS = setOf("0", "false", "f", "no", "n", "off", "")

        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared

        /** Continuation of a finished task: activates when the task succeeded, else passes its failure on. */
        @JvmStatic
        fun b(config: FirebaseRemoteConfig, task: Task<*>): Task<Boolean?> {
            if (!task.isSuccessful) {
                return Tasks.forException(task.exception ?: IllegalStateException("Task failed"))
            }
            return config.activate()
        }

        /** Continuation of setting defaults: done once the container is stored. */
        @JvmStatic
        fun d(container: ConfigContainer): Task<Void?> = Tasks.forResult(null)

        /** Continuation of a fetch: done, whatever the response held. */
        @JvmStatic
        fun f(response: ConfigFetchHandler.FetchResponse): Task<Void?> {
            response.configs?.let { fetched -> synchronized(shared.lock) { shared.fetched = fetched.configs } }
            return Tasks.forResult(null)
        }

        /** Continuation of a successful fetch in fetchAndActivate: activates. */
        @JvmStatic
        fun h(config: FirebaseRemoteConfig, unused: Void?): Task<Boolean?> {
            val fetch = config.fetch()
            return if (fetch.isSuccessful) config.activate() else b(config, fetch)
        }
    }
}
