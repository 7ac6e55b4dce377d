package app.devicescan

/** The Long writer of a packed field: [PackFieldsLambda] kind 1, under the name the packers use. */
typealias LongFieldWriter = PackFieldsLambda
