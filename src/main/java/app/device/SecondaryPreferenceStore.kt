/*
 * Extends BaseCollector with a fixed file key; callers supply only the DeviceContext.
 */
package app.device

import app.base.BaseCollector
import app.bridge2.DeviceContext

internal class SecondaryPreferenceStore internal constructor(
    contextRepository: DeviceContext
) : BaseCollector(
    contextRepository, "n83d39c2023e7cs2"
)
