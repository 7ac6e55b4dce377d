package app.retrofit.converter

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import bundles.BundleBuilder
import emitters.EmitterSetup
import entries.EntryId
import entries.EntrySource
import entryload.EntryLoader
import app.functions.ValueConsumer
import shapes.ValueMapper
import http.BodyConverter
import java.io.IOException
import pairs.PairLists
import payload.ResponsePayload
import bankapi.Payment
import app.loan.invoice.PaymentResults
import app.loan.invoice.PaymentType
import playservices.PlayServicesApi
import registry.BundleReader
import registry.BundleWriter
import registry.StateRegistry
import serialization.Loader
import settings.PaymentSettings
import stateregistry.StateRegistryImpl
import streams.CreatedStream

/**
 * first and second mean different things per constructor; each interface method casts them, so
 * calling one on a mismatched instance throws ClassCastException.
 */
class SavedStateBridge : BodyConverter<ResponsePayload, Any?>, ValueConsumer<EntryId>, ValueMapper<PaymentResults, PaymentResults> {
    val first: Any?
    val second: Any?

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    constructor(loader: Loader<*>, serializer: ContentFormat.ContentFormatImpl) {
        this.first = loader
        this.second = serializer
    }

    constructor(googleApi: PlayServicesApi) {
        this.first = googleApi
        // this is handed over before second is assigned.
        val emitterSetup = EmitterSetup(6, this)
        this.second = CreatedStream(emitterSetup)
    }

    constructor(registryImpl: StateRegistryImpl) {
        this.first = registryImpl
        this.second = StateRegistry(registryImpl)
    }

    @Throws(IOException::class)
    override fun convert(value: ResponsePayload): Any? {
        // The whole body text is decoded with the loader picked for the response type.
        val loader = first as Loader<*>
        val serializer = second as ContentFormat.ContentFormatImpl
        val string = value.text()
        return serializer.format.decodeFromText(loader, string)
    }

    override fun accept(id: EntryId) {
        val entrySource = second as EntrySource
        val entryLoader = first as EntryLoader
        // The source is set before loading so the request uses it.
        entryLoader.source = entrySource
        entryLoader.requests().load(id.value())
    }

    override fun apply(results: PaymentResults): PaymentResults {
        val payments: List<Payment> = results.payments
        val includeUnsaved = (first as PaymentSettings).includeUnsaved
        val visible = ArrayList<Payment>()
        for (payment in payments) {
            // Cancelled e-invoices, and unsaved payments unless enabled, are left out.
            if (PaymentType.EINVOICE == payment.type && "payer cancelled" == payment.status
                || !includeUnsaved && payment.id == null && payment.reference == null) {
                continue
            }
            visible.add(payment)
        }
        // Only payments whose category is in second are kept; an empty list yields an empty page.
        val filtered = ArrayList<Payment>()
        for (payment in visible) {
            if ((second as List<*>).contains(payment.category)) {
                filtered.add(payment)
            }
        }
        // nextPage is kept even when every payment was filtered out, so paging can continue past
        // an empty page.
        return PaymentResults.create(filtered, results.nextPage)
    }

    fun performRestore(bundle: Bundle?) {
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
    fun performSave(outBundle: Bundle) {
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
}
