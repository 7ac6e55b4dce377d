package app.serialization.msgpack

/** The string writer of a packed field: [PermissionLambda] kind 0 packs the value as a string. */
typealias StringFieldWriter = PermissionLambda
