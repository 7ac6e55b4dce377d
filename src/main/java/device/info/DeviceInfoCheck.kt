package device.info

import app.base.BaseCollector
import app.bridge2.ServiceComponents

/**
 * The collector of the device's own information (network, telephony and similar readings). Its
 * readers, such as [WifiBssidProvider], reach the device through its [components].
 */
open class DeviceInfoCheck(bridge: ServiceComponents) : BaseCollector(bridge)
