// Stand-in for firebase-config (not served here): only the members this app calls. A set of config values
// and when they were fetched.
package com.google.firebase.remoteconfig.internal

class ConfigContainer @JvmOverloads constructor(
    val configs: Map<String, String>,
    val fetchTime: Long = System.currentTimeMillis()
)
