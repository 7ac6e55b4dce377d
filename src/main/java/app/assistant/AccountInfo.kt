package app.assistant

/** A user agreement as the search options list it, under the name these callers use: see [app.agreements.model.Agreement]. */
typealias AccountInfo = app.agreements.model.Agreement
