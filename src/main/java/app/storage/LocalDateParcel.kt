package app.storage

/** The Parcel form of a date, as [app.time.LocalDateParcelHelper] writes it. */
typealias LocalDateParcel = app.time.LocalDateParcelHelper
