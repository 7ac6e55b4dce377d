package subscriptions

/** Kind of a section on the subscriptions screen; the switch in app.subscription.switchmap maps it. */
enum class SectionType {
    SUBSCRIPTIONS
}
