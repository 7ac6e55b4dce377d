/*
 * Builds the grounds-of-dispute factory for a host fragment. The step view model comes from a
 * ViewModelLazy that uses WelleZaFactory and the activity's creation extras. The JSON reader, byte
 * loader and repository come from the host's Koin scope, and the step view model and host activity
 * are passed in beside them.
 */
package app.bridge

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewmodel.CreationExtras
import app.welleza.groundsofdispute.GroundsOfDisputeStepViewModel
import app.welleza.groundsofdispute.GroundsOfDisputeViewModelFactory
import app.welleza.summary.BaseFragment
import app.compose.core.KoinScopes
import app.functions.ApkHashesLoader
import card.dispute.api.WelleZaRepository

class ViewModelInitializer(
    private val host: BaseFragment
) : Function0<GroundsOfDisputeViewModelFactory> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): GroundsOfDisputeViewModelFactory {
        val gVar = WelleZaFactory(host)
        // The evidence view model is built lazily with WelleZaFactory and the host activity's
        // creation extras; reading value below forces creation.
        val f0Var = ViewModelLazy(
            GroundsOfDisputeStepViewModel::class,
            ApkHashesLoader(1, host),
            gVar,
            DeferredAction(0, host) as () -> CreationExtras
        )

        val fragmentActivity = host.requireActivity()
        // This StringProvider is a separate instance from the one WelleZaFactory builds for the
        // other factory.
        val stringProvider = StringProvider(host.requireActivity())

        // Each lookup needs a binding for that class in the Koin scope tied to this host.
        val preferenceJsonReader = KoinScopes.getKoinScope(host).get(PreferenceJsonReader::class, null, null) as PreferenceJsonReader
        val imageBytesLoader = KoinScopes.getKoinScope(host).get(ImageBytesLoader::class, null, null) as ImageBytesLoader
        val welleZaRepository = KoinScopes.getKoinScope(host).get(WelleZaRepository::class, null, null) as WelleZaRepository

        // Reading f0Var.value here is what creates or fetches the step view model, so
        // WelleZaFactory runs now and the host must already sit inside WelleZaActivity.
        return GroundsOfDisputeViewModelFactory(
            owner = fragmentActivity,
            stringProvider = stringProvider,
            jsonReader = preferenceJsonReader,
            fileReader = imageBytesLoader,
            welleZaService = welleZaRepository,
            groundsOfDisputeStepViewModel = f0Var.value
        )
    }
}
