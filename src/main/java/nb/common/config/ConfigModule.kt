package nb.common.config

import app.common.features.MicroWebAppsUrlFactory
import com.cydalia.nb.NdhmfiVariant
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** Koin definitions of the build variant and the URLs that depend on it. */
val configModule = module {
    // The customer preferences first, then the application preferences under their qualifier.
    single<AppVariant> { NdhmfiVariant(androidContext(), get(), get(NbApplicationPreferences.qualifier())) }
    single<MicroWebAppsUrlFactory> { HybridUrlProvider(get(), get()) }
}
