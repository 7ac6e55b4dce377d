package app.session2

/** The payload field checks under the name the deposit models use. */
typealias FieldValidator = Preconditions
