/*
 * Extends BaseCollector with a fixed file key instead of a caller-supplied one, and overrides tag
 * and isDebug with the logger tag and the SystemUtils debug flag.
 */
package app.device

import app.base.BaseCollector
import app.bridge2.DeviceContext
import app.debug.SystemUtils
import app.logging3.loggerTag
import app.security.ApiLoggable

internal class KeyedPreferenceStore internal constructor(
    contextRepository: DeviceContext
) : BaseCollector(contextRepository, "GddteMh8tHrOC6eXQxvd"), ApiLoggable {
    override val tag: String
        get() = this.loggerTag()

    override val isDebug: Boolean
        get() = SystemUtils.isDebug
}
