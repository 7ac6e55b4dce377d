// These are members of SavedStateBridge merged in by R8 from androidx.savedstate's internal code
// (SavedStateRegistryController over SavedStateRegistryImpl: the controller's constructor, and
// performRestore/performSave with the "androidx.lifecycle.BundlableSavedStateRegistry.key"
// bundle), moved out because they compile only inside that library. Nothing in the app builds a
// SavedStateBridge with this constructor.
package app.retrofit.converter

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import bundles.BundleBuilder
import pairs.PairLists
import registry.BundleReader
import registry.BundleWriter
import registry.StateRegistry
import stateregistry.StateRegistryImpl

/*
 * The class had this constructor for them:
 *
 *     constructor(registryImpl: StateRegistryImpl) {
 *         this.first = registryImpl
 *         this.second = StateRegistry(registryImpl)
 *     }
 */

/*
 * A third constructor had no caller in the app and nothing of it is left to build from (its
 * PlayServicesApi / EmitterSetup / CreatedStream classes exist nowhere; it looks like an
 * Observable.create wrapper over a Google Play services API, merged in by R8):
 *
 *     constructor(googleApi: PlayServicesApi) {
 *         this.first = googleApi
 *         // this is handed over before second is assigned.
 *         val emitterSetup = EmitterSetup(6, this)
 *         this.second = CreatedStream(emitterSetup)
 *     }
 */

/** SavedStateBridge.performRestore and performSave, with [first] the instance's field. */
fun savedStateBridgePerformRestore(first: Any?, bundle: Bundle?) {
        val registryImpl = first as StateRegistryImpl
        // Attaches lazily on first restore.
        if (!registryImpl.attached) {
            registryImpl.attach()
        }
        val owner = registryImpl.owner
        // Restoring once the owner is STARTED or later throws IllegalStateException.
        check(!owner.sr().d.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is " + owner.sr().d
        }
        // A second restore throws, even when the first had no bundle.
        check(!registryImpl.restored) { "SavedStateRegistry was already restored." }
        var restoredState: Bundle? = null
        // A null bundle or a missing key leaves restoredState null but still marks it restored.
        if (bundle != null) {
            if (bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
                restoredState = BundleReader.readBundle(bundle, "androidx.lifecycle.BundlableSavedStateRegistry.key")
            }
        }
        registryImpl.restoredState = restoredState
        registryImpl.restored = true
    }

    // Collects the restored state and every provider's state under the registry key.
fun savedStateBridgePerformSave(first: Any?, outBundle: Bundle) {
        val registryImpl = first as StateRegistryImpl
        val map = emptyMap<String, Any?>()
        val pairs: Array<Pair<String, Any?>>
        if (map.isEmpty()) {
            pairs = arrayOf()
        } else {
            val list = ArrayList<Pair<String, Any?>>(map.size)
            for (entry in map.entries) {
                PairLists.addPair(entry, entry.key, list)
            }
            pairs = list.toTypedArray()
        }
        val bundle = BundleBuilder.fromPairs(*pairs)
        val restoredState = registryImpl.restoredState
        // Restored values go in first, so a provider saving under the same key replaces them.
        if (restoredState != null) {
            bundle.putAll(restoredState)
        }
        // The lock is held so providers can't change while their states are written.
        synchronized(registryImpl.lock) {
            for (entry in registryImpl.providers.entries) {
                BundleWriter.writeBundle(bundle, entry.key as String, (entry.value as StateRegistry.StateProvider).saveState())
            }
        }
        // With no state at all, outBundle gets no registry key.
        if (!bundle.isEmpty) {
            BundleWriter.writeBundle(outBundle, "androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
        }
    }
