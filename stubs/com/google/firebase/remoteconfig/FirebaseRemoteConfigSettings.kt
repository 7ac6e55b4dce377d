// Stand-in for firebase-config (not served here): only the members this app calls. The settings a config
// instance is given; the stand-in fetches from no server, so they are only kept.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchIntervalInSeconds = 12 * 60 * 60L

        fun setMinimumFetchIntervalInSeconds(duration: Long): Builder {
            require(duration >= 0) { "Minimum interval between fetches has to be a non-negative number." }
            minimumFetchIntervalInSeconds = duration
            return this
        }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
