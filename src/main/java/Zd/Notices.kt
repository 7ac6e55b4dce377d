package Zd

/** The notice models, under the names their callers import. */
typealias OsiaMessageEnvelope = notice.model.OsiaMessageEnvelope

typealias OsiaMessage = notice.model.OsiaMessage

typealias AlertsEnvelope = notice.model.AlertsEnvelope

typealias Alert = notice.model.Alert
