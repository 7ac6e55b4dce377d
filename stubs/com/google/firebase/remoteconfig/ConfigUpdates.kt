// Stand-in for firebase-config-ktx (not served here): the flow of a config instance's real-time updates.
package com.google.firebase.remoteconfig

import kotlinx.coroutines.flow.Flow

/** Emits an update each time activation changes values (the stand-in has no server that pushes any). */
val FirebaseRemoteConfig.configUpdates: Flow<ConfigUpdate>
    get() = updates
