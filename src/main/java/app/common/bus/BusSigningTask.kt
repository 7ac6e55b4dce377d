package app.common.bus

/** DirectDebitRepository's name for [BusTask], which it runs when a signing completes. */
typealias BusSigningTask = BusTask
