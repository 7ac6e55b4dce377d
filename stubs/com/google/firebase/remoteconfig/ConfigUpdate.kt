// Stand-in for firebase-config (not served here): only the members this app calls. The keys an update
// changed.
package com.google.firebase.remoteconfig

class ConfigUpdate(val updatedKeys: Set<String>)
