// Stand-in for firebase-config (not served here): only the members this app calls. A config value as text,
// read in the other forms on demand.
package com.google.firebase.remoteconfig

interface FirebaseRemoteConfigValue {
    fun asString(): String
    fun asBoolean(): Boolean
    fun asLong(): Long
    fun asDouble(): Double
    /** Where the value came from: [FirebaseRemoteConfig.VALUE_SOURCE_STATIC], _DEFAULT or _REMOTE. */
    fun getSource(): Int
}
