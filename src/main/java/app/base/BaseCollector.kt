package app.base

import app.bridge2.DeviceContext
import app.bridge2.ServiceComponents
import app.logging3.Error
import app.logging3.ErrorType
import app.logging3.describe
import app.security.ScreenDefinition

/**
 * Base of the SDK's device-data sources. A collector is built with the [ServiceComponents] and
 * overrides [collect]; a preference store is built with the device context and the name of its
 * preferences file, and collects what that file holds.
 */
abstract class BaseCollector private constructor(
    private val serviceComponents: ServiceComponents?,
    @JvmField val contextRepository: DeviceContext,
    @JvmField val fileKey: String?
) {

    constructor(components: ServiceComponents) : this(components, components.deviceContext, null)

    constructor(contextRepository: DeviceContext, fileKey: String) : this(null, contextRepository, fileKey)

    /** The collector's services; a preference store has none and throws here. */
    val components: ServiceComponents
        get() = serviceComponents
            ?: throw IllegalStateException("${javaClass.simpleName} is a preference store, not a collector")

    /** The same as [components], as some callers name it. */
    val bridge: ServiceComponents
        get() = components

    /** The device context, untyped, as the store lambdas read it. */
    val context: Any
        get() = contextRepository

    /** The preferences file name, untyped, as the store lambdas read it. */
    val key: Any?
        get() = fileKey

    /**
     * Errors met by this source during the current run; a collector hands them out with its data
     * (see [app.sensors.DataCollector.finishCollection]).
     */
    val errors: MutableList<Error> = ArrayList()

    /** Raw entries this source holds for the current run; cleared when the collector resets. */
    val buffer: MutableList<Any> = ArrayList()

    /** Reports a failure of this source under [type], as the SDK reports its other errors. */
    protected fun reportError(throwable: Throwable, type: ErrorType) {
        ScreenDefinition.instance.report(Error(type.code, throwable.describe()))
    }

    /**
     * Collects this source's data. A preference store returns every entry of its file (private
     * mode), an empty map when the file is new; collectors override this with their own reading.
     */
    open fun collect(): Any? {
        val name = fileKey
            ?: throw IllegalStateException("${javaClass.simpleName} does not override collect()")
        return contextRepository.appContext.getSharedPreferences(name, 0).all
    }
}
