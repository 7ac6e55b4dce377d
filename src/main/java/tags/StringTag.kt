package tags

import org.koin.core.qualifier.Qualifier
import app.typekey.StringTypeKey

/**
 * This string as a Koin qualifier. Koin tells qualifiers apart by their value, so it finds the
 * definitions registered under `AppUtils.stringToTag` with the same string.
 */
val String.stringTag: Qualifier
    get() = StringTypeKey(this)
