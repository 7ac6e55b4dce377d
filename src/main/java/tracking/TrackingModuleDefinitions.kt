package tracking

import app.common.features.FeatureFlags
import app.consent7.FeatureDataSource
import app.session.SessionManager
import dalsavia.tracking.DalsaViaService
import dalsavia.tracking.DalsaViaTracker
import dalsavia.tracking.RemoteDalsaViaService
import dalsavia.tracking.TrackingApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The Koin definitions of the tracking beans, as the module lambdas hand them to BeanDefinition. */
object TrackingModule {

    /** Builds the remote Dalsa Via service on the tracking API. */
    class RemoteServiceDefinition : Function2<Scope, ParametersHolder, RemoteDalsaViaService> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteDalsaViaService =
            RemoteDalsaViaService(scope.get<TrackingApi>())
    }

    /** Builds the Dalsa Via tracker from the scope's features, service, session and consents. */
    class TrackerDefinition : Function2<Scope, ParametersHolder, DalsaViaTracker> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): DalsaViaTracker =
            DalsaViaTracker(
                scope.get<FeatureFlags>(),
                scope.get<DalsaViaService>(),
                scope.get<SessionManager>(),
                scope.get<FeatureDataSource>()
            )
    }
}
