package app.sensing

/** The Int writer of a packed field: [BlockFunction] kind 1, under the name the packers use. */
typealias IntFieldWriter = BlockFunction
