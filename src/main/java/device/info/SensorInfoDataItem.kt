package device.info

/** One sensor's readings, as [SensorsInfoDataItem] holds them. */
typealias SensorInfoDataItem = SensorsInfoDataItem
