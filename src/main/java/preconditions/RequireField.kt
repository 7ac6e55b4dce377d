package preconditions

import app.session2.Preconditions

/** Checks that the parsed [value] of the JSON field [field] is present: see [Preconditions.requireField]. */
fun requireField(value: Any?, field: String?) = Preconditions.requireField(value, field)
