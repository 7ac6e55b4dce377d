/*
 * Builds one Koin definition per instance by kind: the one-to-one offer source, the CSD manager,
 * or, for any other kind, the owned products source. Dependencies are resolved from the scope by
 * class without qualifiers, and the parameter holder is not read.
 */
package app.payment.di

import org.koin.core.scope.Scope
import android.content.Context
import app.account.DataSource
import app.account.OwnedProductsSource
import app.cache.task.ResponseClientListener
import app.common.features.FeatureFlags
import app.listener.CsdManager
import app.remoteconfig.ItemStore
import consent.offer.OneToOneOfferSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.ui.dialogs.Dependencies
import nb.common.config.AppVariant
import javax.net.ssl.X509TrustManager

// Dependency definitions, the one built is chosen by kind.
class ServiceFactoryD(@JvmField val kind: Int) : Function2<Scope, DefinitionParameters, Any> {

    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return when (kind) {
            0 -> {
                val featureFlags = scope.get(FeatureFlags::class, null, null) as FeatureFlags
                val itemStore = scope.get(ItemStore::class, null, null) as ItemStore
                val offerService = scope.get(Dependencies::class, null, null) as Dependencies
                OneToOneOfferSource(featureFlags, itemStore, offerService)
            }
            1 -> {
                val context = scope.get(Context::class, null, null) as Context
                val appVariant = scope.get(AppVariant::class, null, null) as AppVariant
                // The trust manager is taken from the client that getClient(null) returns; if it
                // is null, the !! throws a NullPointerException and no manager is built.
                val trustManager: X509TrustManager = (scope.get(ResponseClientListener::class, null, null) as ResponseClientListener)
                        .getClient(null).x509TrustManager!!
                val itemStore = scope.get(ItemStore::class, null, null) as ItemStore
                CsdManager(context, appVariant, trustManager, itemStore)
            }
            else -> {
                // Any kind other than 0 or 1 builds this source.
                val dataSource = scope.get(DataSource::class, null, null) as DataSource
                OwnedProductsSource(dataSource)
            }
        }
    }
}
