package checks

/**
 * Throws IllegalStateException naming [name] if this value is null; see [ModelChecks.checkPresent].
 */
fun Any?.checkExists(name: String) = ModelChecks.checkPresent(this, name)
