/*
 * Passes its context and file key unchanged to BaseCollector and adds no members.
 */
package app.device

import app.base.BaseCollector
import app.bridge2.DeviceContext

internal class SignatureHashesPreferences(
    contextRepository: DeviceContext, fileKey: String
) : BaseCollector(
    contextRepository, fileKey
)
