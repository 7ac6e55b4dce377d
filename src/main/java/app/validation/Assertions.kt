package app.validation

/**
 * Fails with NullPointerException naming [name] (the field's serialized key) when [value] is null.
 */
fun assertNotNull(value: Any?, name: String) {
    if (value == null) throw NullPointerException("Required field '$name' is missing")
}
