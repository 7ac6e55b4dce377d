package app.identity

/**
 * Which of an invoicer's identifiers a typed identification text is checked against; sent as the
 * `identifier_order` query value (the constant name) when the e-invoice API validates it.
 */
enum class TimelineFilter {
    FIRST,
    SECOND
}

/** The name the e-invoice API and service use for [TimelineFilter]. */
typealias IdentifierOrder = TimelineFilter
