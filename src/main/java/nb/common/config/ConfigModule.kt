package nb.common.config

import app.common.features.MicroWebAppsUrlFactory
import com.cydalia.nb.NdhmfiVariant
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** Koin definitions of the build variant and the URLs that depend on it. */
val configModule = module {
    // The customer preferences serve as both stores until the application preferences are
    // defined under their NbApplicationPreferences qualifier.
    single<AppVariant> { NdhmfiVariant(androidContext(), get(), get()) }
    single<MicroWebAppsUrlFactory> { HybridUrlProvider(get(), get()) }
}
