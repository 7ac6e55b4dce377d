package screens

import mappers.Mapper
import results.ResultDetails
import results.ResultList
import results.ResultRepository
import sources.DataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definitions of the result mapping module's per-lookup objects (app.billing.DispatchLambda 6). */
object ScreenDefinitions {

    /** Builds a [Mapper]. */
    class MapperConstructor : (Scope, ParametersHolder) -> Mapper {
        override fun invoke(scope: Scope, params: ParametersHolder): Mapper = Mapper()
    }

    /** Builds a [ResultRepository]. */
    class ResultConstructor : (Scope, ParametersHolder) -> ResultRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): ResultRepository = ResultRepository()
    }

    /** Builds a [DataSource]. */
    class SourceConstructor : (Scope, ParametersHolder) -> DataSource {
        override fun invoke(scope: Scope, params: ParametersHolder): DataSource = DataSource()
    }

    /** Builds a [ResultList]. */
    class ResultListConstructor : (Scope, ParametersHolder) -> ResultList {
        override fun invoke(scope: Scope, params: ParametersHolder): ResultList = ResultList()
    }

    /** Builds a [ResultDetails]. */
    class ResultDetailsConstructor : (Scope, ParametersHolder) -> ResultDetails {
        override fun invoke(scope: Scope, params: ParametersHolder): ResultDetails = ResultDetails()
    }
}
