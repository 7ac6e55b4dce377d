package serializers

/** Dates in JSON as ISO-8601 strings; see [app.serialization.time.LocalDateSerializer]. */
typealias LocalDateSerializer = app.serialization.time.LocalDateSerializer
