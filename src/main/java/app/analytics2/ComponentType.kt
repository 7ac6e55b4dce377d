package app.analytics2

/** The tracked element kinds under the name these callers import: see [InteractionEvent.ComponentType]. */
typealias ComponentType = InteractionEvent.ComponentType
