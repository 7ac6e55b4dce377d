/*
 * Extends BaseCollector with a caller-chosen file key and overrides tag and isDebug with the
 * logger tag and the SystemUtils debug flag.
 */
package app.device

import app.base.BaseCollector
import app.bridge2.DeviceContext
import app.debug.SystemUtils
import app.logging3.loggerTag
import app.security.ApiLoggable

internal class AppsPreferencesStore(
    contextRepository: DeviceContext, fileKey: String
) : BaseCollector(
    contextRepository, fileKey
  ), ApiLoggable {

    override val tag: String
        get() = this.loggerTag()

    override val isDebug: Boolean
        get() = SystemUtils.isDebug
}
