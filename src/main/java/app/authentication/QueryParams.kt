/*
 * Holds query parameters as a mutable key-to-value map.
 */
package app.authentication

import kotlin.collections.mutableMapOf

@Suppress("unused")
class QueryParams(val params: MutableMap<String, String>) {

    /**
     * If the same key appears twice, the later pair's value is kept.
     */
    constructor(vararg pairs: Pair<String, String>) : this(mutableMapOf(*pairs))
}
