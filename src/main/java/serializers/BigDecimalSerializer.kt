package serializers

/** Amounts in JSON without loss of digits; see [app.serialization.time.BigDecimalSerializer]. */
typealias BigDecimalSerializer = app.serialization.time.BigDecimalSerializer
