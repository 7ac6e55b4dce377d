/*
 * Passes its context and a caller-chosen file key straight to BaseCollector.
 */
package app.device

import app.base.BaseCollector
import app.bridge2.DeviceContext

internal class ApkHashesPreferences(
    contextRepository: DeviceContext, fileKey: String
) : BaseCollector(
    contextRepository, fileKey
)
