/*
 * Wraps a single private string serialized under the JSON key "key".
 */
package app.card2

import com.google.gson.annotations.SerializedName
class EncryptionKey(@SerializedName("key") private val key: String)
