package widgets

import app.coroutines.RemoteConfigViewModel
import app.di2.KoinDefinitionLambda
import org.koin.dsl.module

/** Koin definitions of widgets: the home screen's welcome header reads the remote config through its view model. */
val widgetsModule = module {
    // KoinDefinitionLambda builds RemoteConfigViewModel for any kind past its named ones (12, asked by
    // app.bootstrap.AppInitializers, is the enrolment API).
    factory<RemoteConfigViewModel> { params -> KoinDefinitionLambda(13)(this, params) as RemoteConfigViewModel }
}
