package app.tink.model

/** The budget screens filter Tink categories under this name. */
public typealias CategoryKind = Category
