package app.serialization2

/** The amount serializer under the name the aggregation models import. */
typealias BigDecimalSerializer = app.serialization.time.BigDecimalSerializer
