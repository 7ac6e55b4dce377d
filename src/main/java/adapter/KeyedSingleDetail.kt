/*
 * A SingleDetail built from a key string or a string resource id, optionally with a background
 * resource.
 */
package adapter

class KeyedSingleDetail : SingleDetail {
    constructor(key: String, backgroundResId: Int = 0) : super(text = key, backgroundResId = backgroundResId)

    constructor(text: Int, backgroundResId: Int = 0) : super(textResId = text, backgroundResId = backgroundResId)

    constructor(key: String? = null) : super(text = key)
}
